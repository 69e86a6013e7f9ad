package pl.evdatia.quizframework.utilities;

import pl.evdatia.quizframework.domain.Category;
import pl.evdatia.quizframework.domain.ImageQuestion;

/**
 * Klasa pomocnicza (Utility).
 *
 */
public final class GameHelper {

    /**
     * Constant definiujący nagrode za rozwiązanie każdego pytania.
     */
    public static final int QUESTION_COMPLETE_REWARD = 5;

    /**
     * Stała z nagrodą za ukończenie całej kategorii (np. Filmy).
     */
    public static final int CATEGORY_COMPLETE_REWARD = 50;

    /**
     * Stała z nagrodą za ukończenie podkategorii (np. Filmy B/M).
     */
    public static final int SUBCATEGORY_COMPLETE_REWARD = 20;

    /**
     * Nagroda za obejrzenie reklamy typu rewarded video.
     */
    public static final int AD_WATCHED_REWARD = 20;

    /**
     * Nagroda za udostepnienie gry na Facebooku.
     */
    public static final int FACEBOOK_SHARED_REWARD = 20;

    /**
     * Cena podpowiedzi w kredytach.
     */
    public static final int HINT_PRICE = 10;

    /**
     * Ilosc przyciskow wyswietlanych w menu.
     */
    public static final int MAIN_MENU_BUTTONS_COUNT = 9;

    /**
     * Ilosc przyciskow wyswietlanych w etapie ze spostrzeganiem prawidlowej odpowiedzi.
     */
    public static final int CORRECT_ANSWER_STAGE_BUTTONS_COUNT = 3;

    /**
     * Ilosc odpowiedzi w poziomie ABCD.
     */
    public static final int ABCD_ANSWERS_COUNT = 4;

    /**
     * Stała definiująca ilość pytań dostępnych w poszczególnych poziomach.
     */
    public static final int ABCD_LEVEL_QUESTIONS_COUNT = 10;

    /**
     * Litery uzywane jako oznaczenia odpowiedzi w pytaniach ABCD.
     */
    public static final String[] ABCD_ANSWERS_LETTERS = { "A. ", "B. ", "C. ", "D. " };

    /**
     * Stala przechowywujaca szerokosc ekranu w trybie portretowym android'a.
     */
    public static final float VIEWPORT_WIDTH = 720;

    /**
     * Stala przechowywujaca wysokosc ekranu w trybie portretowym android'a.
     */
    public static final float VIEWPORT_HEIGHT = 1280;

    /**
     * Ciąg zawierający alfabet w formie jednego stringa.
     */
    public static final String ALPHABET = "QWERTYUIOPASDFGHJKLZXCVBNM";

    /**
     * Nazwy wszystkich obiektów w shop dostepnych w grze.
     */
    public static final String[] SHOP_ITEMS = { "noads", "credits20", "credits200quizharrypotter", "credits800quizharrypotter" };

    /**
     * Funkcja sprawdza, czy kategoria gry jest ukończona (ma wszystkie poziomy odkryte).
     *
     * @param categoryId
     *            Stringowy identyfikator kategorii.
     * @return prawde, jeśli cała kategoria jest ukończona
     */
    public static boolean isCategoryComplete( String categoryId ) {
        // Every question is scanned, and answers are lowercased to match level keys. A category
        // with no questions counts as complete.
        for( ImageQuestion q : ResourceManager.INSTANCE.getQuestions() ) {
            if( q.getCategoryId().equals( categoryId )
                    && !GameDataManager.INSTANCE.isLevelUnlocked( q.getAnswer().toLowerCase() ) ) {
                return false;
            }
        }

        return true;
    }

    /**
     * Funkcja sprawdza, czy wszystkie podkategorie kategorii rodzica są ukończone.
     *
     * @param parentCategory
     *            kategoria rodzic
     * @return true, jesli wszystkie podkategorie są ukończone
     */
    public static boolean isParentCategoryComplete( Category parentCategory ) {
        // This expects a non-null subcategory list; an empty one counts as complete.
        for( Category category : parentCategory.getCategories() ) {
            if( !isCategoryComplete( category.getId() ) ) {
                return false;
            }
        }

        return true;
    }

    /**
     * Funkcja sprawdza, czy nastepna kategoria jest odblokowana
     *
     * @param currentCategoryId
     *            id aktualnej kategorii
     * @return true, jesli nastepna kategoria jest uzyskana
     */
    public static boolean isNextCategoryUnlocked( String currentCategoryId ) {
        Category parentCategory = ResourceManager.INSTANCE.getParentCategory( currentCategoryId );
        if( parentCategory.getCategories() != null ) {
            boolean unlock = false;
            // Only the sibling right after the current one is checked, e.g. with siblings a, b, c
            // and current b, it checks c. It returns false when the current one is last or absent.
            for( int i = 0; i < parentCategory.getCategories().size(); i++ ) {
                Category category = parentCategory.getCategories().get( i );

                if( unlock ) {
                    return GameDataManager.INSTANCE.isCategoryUnlocked( category.getId() );
                }

                if( category.getId().equals( currentCategoryId ) ) {
                    unlock = true;
                }
            }
        }

        return false;
    }

    /**
     * Funkcja odblokowuje kolejna kategorie, na podstawie poprzedniej.
     * 
     * @param currentCategoryId
     *            Stringowy identyfikator kategorii.
     */
    public static void unlockNextCategory( String currentCategoryId ) {
        boolean unlock = false;
        // Parents and their subcategories are walked in order, and the first entry after
        // currentCategoryId is unlocked. The next sibling earns 20 credits. If the current one was
        // the last subcategory, or a parent with no subcategories, the next parent earns 50 and
        // also opens its first subcategory.
        for( Category parentCategory : ResourceManager.INSTANCE.getCategories() ) {
            if( !unlock ) {
                if( parentCategory.getCategories() != null ) {
                    for( Category category : parentCategory.getCategories() ) {
                        if( unlock ) {
                            GameDataManager.INSTANCE.addCredits( SUBCATEGORY_COMPLETE_REWARD );
                            GameDataManager.INSTANCE.unlockCategory( category.getId() );
                            return;
                        }

                        if( category.getId().equals( currentCategoryId ) ) {
                            unlock = true;
                        }
                    }

                } else if( parentCategory.getId().equals( currentCategoryId ) ) {
                    unlock = true;
                }
            } else {
                GameDataManager.INSTANCE.addCredits( CATEGORY_COMPLETE_REWARD );
                GameDataManager.INSTANCE.unlockCategory( parentCategory.getId() );

                if( parentCategory.getCategories() != null ) {
                    // This requires a non-empty subcategory list.
                    GameDataManager.INSTANCE
                            .unlockCategory( parentCategory.getCategories().get( 0 ).getId() );
                }
                return;
            }
        }
    }

    /**
     * Funkcja odblokowuje nowa kategorie w poziomie ABCD.
     *
     * @param currentCategoryId
     *            obecna kategoria
     */
    public static void tryToUnlockNextTextABCDCategory( String currentCategoryId ) {
        Category parentCategory = ResourceManager.INSTANCE.getParentCategory( currentCategoryId );
        if( parentCategory.getCategories() != null ) {
            int answers = 0;
            boolean unlock = false;

            // Only siblings after the current one can unlock. Each unlocks once its required count
            // is reached by the summed progress of all siblings before it, current included. E.g.
            // progress 10 and 6 before a sibling requiring 15 gives 16, which unlocks it; several
            // may unlock in one call.
            for( int i = 0; i < parentCategory.getCategories().size(); i++ ) {
                Category category = parentCategory.getCategories().get( i );
                if( unlock && ( answers >= category.getRequired() )
                        && !GameDataManager.INSTANCE.isCategoryUnlocked( category.getId() ) ) {

                    GameDataManager.INSTANCE.unlockCategory( category.getId() );
                }
                // Progress is added after the check so a sibling's own progress never counts
                // toward its own requirement.
                answers += GameDataManager.INSTANCE.getCategoryProgress( category.getId() );

                if( category.getId().equals( currentCategoryId ) ) {
                    unlock = true;
                }
            }
        }
    }
}
