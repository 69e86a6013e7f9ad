package pl.evdatia.quizframework.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * Category, read from data/categories.json.
 */
public class Category {
    private String id;
    private String name;
    /**
     * Sub-categories; null for a leaf.
     */
    private ArrayList<Category> categories;
    /**
     * Summed progress of the earlier siblings that unlocks this category.
     */
    private int required;
    private boolean availableSoon;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public int getRequired() {
        return required;
    }

    public boolean isAvailableSoon() {
        return availableSoon;
    }
}
