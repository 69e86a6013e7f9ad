package pl.evdatia.quizframework.domain;

/**
 * Image question, read from data/imagequestions.json. Its answer is also its level key.
 */
public class ImageQuestion {
    private String categoryId;
    private String answer;

    public String getCategoryId() {
        return categoryId;
    }

    public String getAnswer() {
        return answer;
    }
}
