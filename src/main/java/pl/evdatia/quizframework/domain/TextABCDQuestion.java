package pl.evdatia.quizframework.domain;

import java.util.ArrayList;
import java.util.List;

import pl.evdatia.quizframework.domain.base.BaseQuestion;

/**
 * ABCD question, read from data/questions.json.
 */
public class TextABCDQuestion extends BaseQuestion {
    private String question;
    private ArrayList<String> answers;
    /**
     * Index of the correct answer in answers.
     */
    private int correctAnswer;
    /**
     * Id of the leaf category the question belongs to.
     */
    private String category;

    public String getQuestion() {
        return question;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public int getCorrectAnswer() {
        return correctAnswer;
    }

    public String getCategory() {
        return category;
    }
}
