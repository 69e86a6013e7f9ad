package pl.evdatia.quizframework.game.data;

import java.util.ArrayList;
import java.util.List;

import pl.evdatia.quizframework.domain.Category;

/**
 * A round of ten questions of one sub-category.
 */
public class TextABCDStandardGameModeData extends GameModeData {
    private int currentQuestion = 0;
    private Category currentCategory;
    /**
     * Indexes, within the category's questions, of those asked in this round.
     */
    private List<Integer> questionsAsked = new ArrayList<>();

    public int getCurrentQuestion() {
        return currentQuestion;
    }

    public void incrementCurrentQuestion() {
        currentQuestion++;
    }

    public Category getCurrentCategory() {
        return currentCategory;
    }

    public void setCurrentCategory(Category currentCategory) {
        this.currentCategory = currentCategory;
    }

    public List<Integer> getQuestionsAsked() {
        return questionsAsked;
    }
}
