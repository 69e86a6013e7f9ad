package pl.evdatia.quizframework.utilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import pl.evdatia.quizframework.config.QuizConfig;

/**
 * Klasa do przechowywania i obslugi danych uzytkownika.
 *
 */
public class GameDataManager {

    /**
     * Pole umozliwiajace implementacje wzorca Singleton.
     */
    public static GameDataManager INSTANCE = new GameDataManager();

    /**
     * Mapa z idetnyfikatorami kategorii i ich dostepnoscia.
     */
    private NavigableMap<String, Boolean> categoriesUnlocked;

    /**
     * Mapa przechowuje informacje o odkrytych i nieodkrytych hasłach w danym poziomie.
     */
    private Map<String, Boolean> levelsUnlocked;

    /**
     * Mapa zawierajaca postęp ukonczenia kategori podanych jako String.
     */
    private Map<String, Integer> categoryProgress;

    /**
     * Zmienna reprezentuje ilość dostępnych kredytów.
     */
    private int creditsLeft = 0;

    /**
     * Mapa przechowująca wykorzystane podpowiedzi dla każdego poziomu.
     */
    private Map<String, Integer> hintsUsed;

    /**
     * Ostatnio rozegrana kategoria.
     */
    private String lastCategoryPlayed = "";

    /**
     * Wskaznik reprezentujacy wyswietlenie go w grze okienka oceny gry przez uzytkownika.
     */
    private Boolean showRateBox = true;

    /**
     * Ilosc punktow uzyskanych przez uzytkownika w trybie survival.
     */
    private int survivalHighscore = 0;

    /**
     * Konstruktor klasy wczytujacy dane uzytkownika z ustawien gry.
     */
    private GameDataManager() {
        // INSTANCE is built when the class loads, and this constructor reads Gdx.app preferences.
        // The class must therefore not be touched before the libGDX application exists.
        categoriesUnlocked = new TreeMap<>();
        levelsUnlocked = new HashMap<>();
        categoryProgress = new HashMap<>();
        hintsUsed = new HashMap<>();

        // This name must match the one in saveToPreferences, or saved progress is never found on
        // the next start.
        Preferences preferences = Gdx.app.getPreferences( "PotterQuiz" );
        Json json = new Json();

        // NOTE: jesli konfiguracja pozwala na resetowanie danych uzytkownika, to beda one reset'owane
        if( QuizConfig.RESET_PROGRESS ) {
            // This runs before the first-run check. It writes every field including lastUpdate, so
            // the else branch below then reads back the reset data with 100 credits.
            saveDebugData();
        }

        // Defaults go in before loading so that stored entries override them through putAll. These
        // ten stay unlocked if the stored map lacks them. Keep this list in step with
        // saveDebugData.
        categoriesUnlocked.put( "category.fb", true );
        categoriesUnlocked.put( "category.fb.l1", true );
        categoriesUnlocked.put( "category.ps", true );
        categoriesUnlocked.put( "category.ps.l1", true );
        categoriesUnlocked.put( "category.cs", true );
        categoriesUnlocked.put( "category.cs.l1", true );
        categoriesUnlocked.put( "category.pa", true );
        categoriesUnlocked.put( "category.pa.l1", true );
        categoriesUnlocked.put( "category.gf", true );
        categoriesUnlocked.put( "category.gf.l1", true );

        // Pierwsze odpalenie aplikacji
        if( !preferences.contains( "lastUpdate" ) ) {

            creditsLeft = 40;

            showRateBox = true;
            survivalHighscore = 0;

            saveToPreferences();
        } else {
            try {
                // Stored entries are merged over the current ones. A NullPointerException while
                // reading leaves this map as it was, and loading goes on with the next key.
                categoriesUnlocked.putAll( json.fromJson( HashMap.class,
                        preferences.getString( "categoriesUnlocked" ) ) );
            } catch( NullPointerException e ) {
                // Key not found
            }

            try {
                levelsUnlocked
                        .putAll( json.fromJson( HashMap.class, preferences.getString( "levelsUnlocked" ) ) );
            } catch( NullPointerException e ) {
                // Key not found
            }

            try {
                hintsUsed.putAll( json.fromJson( HashMap.class, preferences.getString( "hintsUsed" ) ) );
            } catch( NullPointerException e ) {
                // Key not found
            }

            try {
                categoryProgress
                        .putAll( json.fromJson( HashMap.class, preferences.getString( "categoryProgress" ) ) );
            } catch( NullPointerException e ) {
                // Key not found
            }

            // libGDX returns 0, "" and false for missing keys here. A missing showRateBox
            // therefore reads as false, unlike the first-run value of true.
            creditsLeft = preferences.getInteger( "creditsLeft" );
            lastCategoryPlayed = preferences.getString( "lastCategoryPlayed" );
            showRateBox = preferences.getBoolean( "showRateBox" );

            survivalHighscore = preferences.getInteger( "survivalHighscore" );
        }
    }

    /**
     * Funkcja zapisuje stan gry do ustawien gry.
     */
    private void saveToPreferences() {
        // Every field is written on each call. All setters call this, so a single change costs a
        // full rewrite and flush.
        Preferences preferences = Gdx.app.getPreferences( "PotterQuiz" );
        Json json = new Json();

        // This serves as the first-run marker checked in the constructor.
        preferences.putString( "lastUpdate", new Date().toString() );
        preferences.putString( "categoriesUnlocked", json.toJson( categoriesUnlocked ) );
        preferences.putString( "levelsUnlocked", json.toJson( levelsUnlocked ) );
        preferences.putString( "hintsUsed", json.toJson( hintsUsed ) );
        preferences.putString( "categoryProgress", json.toJson( categoryProgress ) );
        preferences.putInteger( "creditsLeft", creditsLeft );
        preferences.putString( "lastCategoryPlayed", lastCategoryPlayed );
        preferences.putBoolean( "showRateBox", showRateBox );

        preferences.putInteger( "survivalHighscore", survivalHighscore );

        preferences.flush();
    }

    /**
     * Funkcja zapisuje dane debugowe (jak stan wlasnosci uzytkownika, stan postepow w grze) do
     * ustawien gry.
     */
    private void saveDebugData() {
        // All progress is cleared, the same default unlocks as the constructor are restored, and
        // the result is persisted.
        creditsLeft = 100;

        categoryProgress.clear();
        categoriesUnlocked.clear();
        levelsUnlocked.clear();
        hintsUsed.clear();

        categoriesUnlocked.put( "category.fb", true );
        categoriesUnlocked.put( "category.fb.l1", true );
        categoriesUnlocked.put( "category.ps", true );
        categoriesUnlocked.put( "category.ps.l1", true );
        categoriesUnlocked.put( "category.cs", true );
        categoriesUnlocked.put( "category.cs.l1", true );
        categoriesUnlocked.put( "category.pa", true );
        categoriesUnlocked.put( "category.pa.l1", true );
        categoriesUnlocked.put( "category.gf", true );
        categoriesUnlocked.put( "category.gf.l1", true );

        lastCategoryPlayed = "";
        showRateBox = true;
        survivalHighscore = 0;

        saveToPreferences();
    }

    /**
     * Funkcja zwraca informacje, czy wybrana kategoria jest dostepna do rozgrywki.
     *
     * @param categoryId
     *            identyfikator rozpatrywanej kategorii
     *
     * @return true, jesli kategoria jest odblokowana
     */
    public boolean isCategoryUnlocked( String categoryId ) {
        // Unknown ids read as locked, as do ids stored with false.
        return categoriesUnlocked.containsKey( categoryId )
                ? categoriesUnlocked.get( categoryId )
                : false;
    }

    /**
     * Funkcja odblokowuje wybrana kategorie.
     *
     * @param categoryId
     *            identyfikator kategorii do odblokowania
     */
    public void unlockCategory( String categoryId ) {
        categoriesUnlocked.put( categoryId, true );
        saveToPreferences();
    }

    /**
     * Funkcja zwraca postep ukonczenia kategorii
     *
     * @param categoryId
     *            identyfikator kategorii
     *
     * @return postep ukonczenia kategorii
     */
    public int getCategoryProgress( String categoryId ) {
        return categoryProgress.containsKey( categoryId ) ? categoryProgress.get( categoryId ) : 0;
    }

    /**
     * Funkcja oblicza i zwraca liczbe punktow uzytkownika w grze.
     *
     * @return liczba punktow uzytkownika w grze
     */
    public int getGameProgress() {
        // This is the sum of progress over all categories, and 0 when none is stored.
        int sum = 0;
        for( Integer value : categoryProgress.values() ) {
            sum += value;
        }

        return sum;
    }

    /**
     * Funkcja ustawiajca wybrana wartosc postępu ukonczenia kategorii.
     *
     * @param categoryId
     *            identyfikator kategorii
     * @param progress
     *            postęp
     */
    public void setCategoryProgress( String categoryId, int progress ) {
        // Progress only grows; a lower or equal value is ignored. Credits are paid for the
        // difference, e.g. going from 3 to 7 gives 4 * 5 = 20 credits.
        int currentCategoryProgress = getCategoryProgress( categoryId );

        if( currentCategoryProgress < progress ) {

            int questionsSolved = progress - currentCategoryProgress;
            INSTANCE.addCredits( questionsSolved * GameHelper.QUESTION_COMPLETE_REWARD );

            // This is stored before the unlock check below, which reads this progress back through
            // getCategoryProgress.
            categoryProgress.put( categoryId, progress );

            saveToPreferences();

            // Odblokowywanie nowej kategorii na poziomie ABCD
            GameHelper.tryToUnlockNextTextABCDCategory( categoryId );
        }
    }

    /**
     * Funckaj zwraca highscore dla trybu Survival.
     *
     * @return liczba punktow
     */
    public int getSurvivalHighscore() {
        return survivalHighscore;
    }

    /**
     * Funkcja ustawia nowy highscore dla trybu Survival.
     *
     * @param score
     *            liczba punktow uzyskana przez uzytkownika
     */
    public void setSurvivalHighscore( int score ) {
        // Only a strictly higher score is kept and saved.
        if( survivalHighscore < score ) {
            survivalHighscore = score;
            saveToPreferences();
        }
    }

    /**
     * Funkcja zwraca id ostatnio dostępnej kategorii.
     *
     * @return identyfikator najwyzszej kategorii
     */
    public String getCurrentCategoryId() {
        // TreeMap orders keys as strings, so this is the alphabetically greatest id, not the most
        // recently unlocked one. With only the defaults it is category.ps.l1. The map is never
        // empty, because the defaults are always inserted.
        return categoriesUnlocked.lastEntry().getKey();
    }

    /**
     * Funkcja sprawdza czy poziom został ukończony.
     *
     * @param level
     *            poziom do sprawdzenia
     */
    public boolean isLevelUnlocked( String level ) {
        // The argument is lowercased for lookup, while unlockLevel stores its key unchanged. Only
        // levels stored in lowercase are found here.
        return levelsUnlocked.containsKey( level.toLowerCase() )
                ? levelsUnlocked.get( level.toLowerCase() )
                : false;
    }

    /**
     * Funkcja odkrywa poziom.
     *
     * @param level
     *            hasło do odkrycia
     */
    public void unlockLevel( String level ) {
        // The reward is added on every call, before the level is recorded.
        INSTANCE.addCredits( GameHelper.QUESTION_COMPLETE_REWARD );

        levelsUnlocked.put( level, true );
        saveToPreferences();
    }

    /**
     * Funkcja zwraca zuzyta liczbe podpowiedzi w danym poziomie.
     *
     * @param level
     *            poziom, dla którego podpowiedzi nas interesuja
     *
     * @return liczba wykorzystanych podpowiedzi
     */
    public int getHintsUsed( String level ) {
        return ( hintsUsed != null ) && hintsUsed.containsKey( level.toLowerCase() )
                ? hintsUsed.get( level.toLowerCase() )
                : 0;
    }

    /**
     * Zwieksza ilosc uzytych literek na danym poziomie.
     *
     * @param level
     *            poziom
     */
    public void useHint( String level ) {
        // Counts are kept per lowercased level name; the first hint stores 1.
        if( hintsUsed.containsKey( level.toLowerCase() ) ) {
            hintsUsed.put( level.toLowerCase(), hintsUsed.get( level.toLowerCase() ) + 1 );
        } else {
            hintsUsed.put( level.toLowerCase(), 1 );
        }
        saveToPreferences();
    }

    /**
     * Zwraca liczbe odkrytych hase (rozwiazanych pytan) graczu.
     *
     * @return liczba odkrytych hasel
     */
    public int getDiscoveredAmount() {
        // This counts stored keys, whatever their value.
        return levelsUnlocked.size();
    }

    /**
     * Funkcja zwraca aktualna ilość kredytów.
     *
     * @return ilość dostępnych kredytów.
     */
    public int getCreditsLeft() {
        return creditsLeft;
    }

    /**
     * Funkcja dodaje kredyty
     *
     * @param value
     *            wartosc kredytow do dodania
     */
    public void addCredits( int value ) {
        // The value is added as given and persisted at once.
        creditsLeft += value;
        saveToPreferences();
    }

    /**
     * Funkcja zwraca ID kategorii, w ktorej ostatnio gracz zdobyl jakis postep.
     *
     * @return id kategorii, ktora ostatnio zostala uaktualniona
     */
    public String getLastCategoryPlayed() {
        return lastCategoryPlayed;
    }

    /**
     * Funkcja ustawia ID kategorii, w ktorej ostatnio gracz zdobyl jakis postep.
     *
     * @param lastCategoryPlayed
     *            id kategorii, ktora ostatnio zostala uaktualniona
     */
    public void setLastCategoryPlayed( String lastCategoryPlayed ) {
        this.lastCategoryPlayed = lastCategoryPlayed;
        saveToPreferences();
    }

    /**
     * Funkcja zwraca info o tym, czy wyswietlamy okienko prosby o ocenie gry przez uzytkownikow.
     *
     * @return true, pokaz okienko oceny gry
     */
    public Boolean getShowRateBox() {
        return showRateBox;
    }

    /**
     * Funkcja ustawia rowniez info o tym, czy wyswietlamy okienko prosby o ocenie gry przez
     * uzytkownikow.
     *
     * @param showRateBox
     *            true, wyswietlaj okienko oceny gry
     */
    public void setShowRateBox( Boolean showRateBox ) {
        this.showRateBox = showRateBox;
        saveToPreferences();
    }
}
