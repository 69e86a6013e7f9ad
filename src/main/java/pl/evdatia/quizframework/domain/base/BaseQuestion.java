package pl.evdatia.quizframework.domain.base;

/**
 * Base of every question type; the id is the question's index in its list.
 */
public abstract class BaseQuestion {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
