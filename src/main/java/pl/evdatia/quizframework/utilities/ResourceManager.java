/*
 * An enum with a single constant, which holds game-wide resources and their state. Each load or
 * setup method logs its exception and returns false. The order of calls matters. loadRegions must
 * come before setupButtonStyles, because region reads the atlas. The category lookups need
 * loadCategories, and getQuestion needs loadQuestions. Fonts are created lazily by getBitmapFont
 * and cached under their name and size, so the style setups reuse one font for the same name and
 * size. dispose frees textures, fonts, sounds and the asset manager, and empties the three caches.
 */
package pl.evdatia.quizframework.utilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.evdatia.quizframework.config.QuizConfig;
import pl.evdatia.quizframework.domain.Category;
import pl.evdatia.quizframework.domain.ImageQuestion;
import pl.evdatia.quizframework.domain.TextABCDQuestion;

/**
 * Loads and holds the game's translations, textures, fonts, sounds, styles and data.
 * Every load method returns false when it fails.
 */
public enum ResourceManager {
    /**
     * The one instance; its maps and flags are shared by every screen and test in the same JVM.
     */
    INSTANCE;

    /**
     * A FreeType font of the given name (fonts/NAME.ttf) and size.
     */
    public static class FontDescriptor {
        /**
         * The file name is fonts/ + fontName + .ttf, so the value carries no path or extension.
         */
        final String fontName;
        final int size;

        public FontDescriptor(String fontName, int size) {
            this.fontName = fontName;
            this.size = size;
        }
    }

    /**
     * Preloaded by loadTextures. Any other path, such as a background or the logo, must go through
     * loadTexture before getTexture returns anything but null.
     */
    private static final String[] TEXTURES = { "store/item2.png", "store/item3.png", "store/item5.png" };
    private static final String ATLAS = "ui/ui.atlas";

    private I18NBundle i18NBundle;
    /**
     * Keyed by the exact path string passed to loadTexture.
     */
    private Map<String, Texture> textures = new HashMap<>();
    private Map<String, BitmapFont> fonts = new HashMap<>();
    private Map<String, Sound> sounds = new HashMap<>();
    private Map<String, Button.ButtonStyle> buttonStyles = new HashMap<>();
    private Map<String, Label.LabelStyle> labelStyles = new HashMap<>();
    /**
     * Kept so that dispose can free it, and with it the atlas it loaded.
     */
    private AssetManager assetManager;
    private TextureAtlas atlas;

    private List<Category> categories;
    private List<TextABCDQuestion> abcdQuestions;
    private List<ImageQuestion> imageQuestions;

    /**
     * Starts on and is flipped only by toggleSounds; this class does not store it anywhere.
     */
    private boolean soundsOn = true;

    public boolean loadI18N() {
        try {
            // createBundle picks the bundle file for the default locale and falls back to the base
            // i18n/bundle file.
            i18NBundle = I18NBundle.createBundle(Gdx.files.internal("i18n/bundle"));
            return true;
        } catch (Exception e) {
            Gdx.app.error("ResourceManager", "i18n", e);
            return false;
        }
    }

    public boolean loadTexture(String path) {
        try {
            // A repeated path keeps the first texture instead of creating a second one that no map
            // entry would hold or dispose.
            if (!textures.containsKey(path)) {
                textures.put(path, new Texture(Gdx.files.internal(path)));
            }
            return true;
        } catch (Exception e) {
            Gdx.app.error("ResourceManager", path, e);
            return false;
        }
    }

    public boolean loadTextures() {
        for (String path : TEXTURES) {
            // Stops at the first failure; textures loaded before it stay in the map.
            if (!loadTexture(path)) return false;
        }
        return true;
    }

    public boolean loadSounds() {
        try {
            // The four map keys here are the only names playSound can be given. If a later file
            // fails, the sounds already added stay in the map.
            sounds.put("clickSound", Gdx.audio.newSound(Gdx.files.internal("sounds/click.wav")));
            sounds.put("clickDisabledSound", Gdx.audio.newSound(Gdx.files.internal("sounds/click-disabled.wav")));
            sounds.put("answerCorrectSound", Gdx.audio.newSound(Gdx.files.internal("sounds/answer-correct.wav")));
            sounds.put("answerWrongSound", Gdx.audio.newSound(Gdx.files.internal("sounds/answer-wrong.wav")));
            return true;
        } catch (Exception e) {
            Gdx.app.error("ResourceManager", "sounds", e);
            return false;
        }
    }

    public boolean loadRegions(AssetManager assetManager) {
        try {
            this.assetManager = assetManager;
            // Queues the atlas on the asset manager that is passed in; that manager then owns the
            // atlas and its textures.
            assetManager.load(ATLAS, TextureAtlas.class);
            // finishLoading blocks until the queue is loaded, so the get call below finds the
            // atlas ready.
            assetManager.finishLoading();
            atlas = assetManager.get(ATLAS, TextureAtlas.class);
            return true;
        } catch (Exception e) {
            Gdx.app.error("ResourceManager", ATLAS, e);
            return false;
        }
    }

    /**
     * Reads a JSON array of the given type; null when it fails.
     */
    @SuppressWarnings("unchecked")
    private <T> List<T> loadList(Class<T> type, String path) {
        try {
            // Json is told the element type, so each array entry becomes a T rather than a generic
            // map.
            return new Json().fromJson(ArrayList.class, type, Gdx.files.internal(path));
        } catch (Exception e) {
            Gdx.app.error("ResourceManager", path, e);
            return null;
        }
    }

    public boolean loadCategories() {
        categories = loadList(Category.class, "data/categories.json");
        // A failed read leaves categories null, so the lookups below would fail until loading
        // succeeds.
        return categories != null;
    }

    public boolean loadQuestions() {
        abcdQuestions = loadList(TextABCDQuestion.class, "data/questions.json");
        if (abcdQuestions == null) return false;
        // Each id is set to the question's position in the file, so the third entry gets id 2;
        // getQuestion can then index the list directly, and progress keys such as question2 follow
        // the file order.
        for (int i = 0; i < abcdQuestions.size(); i++) {
            abcdQuestions.get(i).setId(i);
        }
        return true;
    }

    public boolean loadImageQuestions() {
        imageQuestions = loadList(ImageQuestion.class, "data/imagequestions.json");
        return imageQuestions != null;
    }

    private Drawable region(String name, Color tint) {
        // tint returns a new tinted drawable, so each style gets its own colour while sharing one
        // atlas region.
        return new TextureRegionDrawable(atlas.findRegion(name)).tint(tint);
    }

    public boolean setupButtonStyles() {
        try {
            // One font, generated once, is shared by the three question-button styles.
            BitmapFont font = getBitmapFont(new FontDescriptor("cinzel", 34));
            buttonStyles.put("dimmedQuestionStageButtonStyle", new TextButton.TextButtonStyle(region("button", new Color(0, 0, 0, 0.6f)), null, null, font));
            buttonStyles.put("dimmedCorrectQuestionStageButtonStyle", new TextButton.TextButtonStyle(region("button", new Color(0.1f, 0.55f, 0.2f, 0.9f)), null, null, font));
            buttonStyles.put("dimmedWrongQuestionStageButtonStyle", new TextButton.TextButtonStyle(region("button", new Color(0.7f, 0.15f, 0.15f, 0.9f)), null, null, font));

            String[] imageButtons = { "backButtonStyle", "facebookContextButtonStyle", "hintContextButtonStyle", "disneyButtonStyle", "soundsButtonStyle",
                    "rateButtonStyle", "noAdsButtonStyle", "shopButtonStyle", "facebookSocialButtonStyle", "twitterSocialButtonStyle" };
            for (String name : imageButtons) {
                // The fourth constructor argument is imageUp. All ten image-button styles
                // therefore draw the same icon region in light grey, with no background.
                buttonStyles.put(name, new ImageButton.ImageButtonStyle(null, null, null, region("icon", Color.LIGHT_GRAY), null, null));
            }

            BitmapFont lowFont = getBitmapFont(new FontDescriptor("dust", 38));
            // These three names get identical styles, each built on the dust font at 38.
            for (String name : new String[] { "lowButtonStyle", "lowRateButtonStyle", "lowMoreButtonStyle" }) {
                buttonStyles.put(name, new ImageTextButton.ImageTextButtonStyle(region("wide", new Color(0.16f, 0.21f, 0.26f, 1)), null, null, lowFont));
            }
            return true;
        } catch (Exception e) {
            Gdx.app.error("ResourceManager", "button styles", e);
            return false;
        }
    }

    public boolean setupLabelStyles() {
        try {
            // QuizConfig.DEFAULT_FONT decides which file the heading style uses, at size 60.
            labelStyles.put("headingLabelStyle", new Label.LabelStyle(getBitmapFont(new FontDescriptor(QuizConfig.DEFAULT_FONT, 60)), Color.WHITE));
            labelStyles.put("dust38LabelStyle", new Label.LabelStyle(getBitmapFont(new FontDescriptor("dust", 38)), Color.WHITE));
            labelStyles.put("cinzel38LabelStyle", new Label.LabelStyle(getBitmapFont(new FontDescriptor("cinzel", 38)), Color.WHITE));
            return true;
        } catch (Exception e) {
            Gdx.app.error("ResourceManager", "label styles", e);
            return false;
        }
    }

    public Texture getTexture(String path) {
        return textures.get(path);
    }

    public TextureAtlas.AtlasRegion getRegion(String name) {
        return atlas.findRegion(name);
    }

    /**
     * Generates the font on its first use.
     */
    public BitmapFont getBitmapFont(FontDescriptor descriptor) {
        // The key is the name followed by the size, so dust at 38 is cached as dust38 and reused
        // by both the button and the label styles.
        String key = descriptor.fontName + descriptor.size;
        if (!fonts.containsKey(key)) {
            FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/" + descriptor.fontName + ".ttf"));
            FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
            parameter.size = descriptor.size;
            fonts.put(key, generator.generateFont(parameter));
            // The generator can be disposed once it has produced the font; the font keeps its own
            // textures.
            generator.dispose();
        }
        return fonts.get(key);
    }

    public I18NBundle getI18NBundle() {
        return i18NBundle;
    }

    public Button.ButtonStyle getButtonStyle(String name) {
        return buttonStyles.get(name);
    }

    public Label.LabelStyle getLabelStyle(String name) {
        return labelStyles.get(name);
    }

    public void playSound(String name) {
        if (soundsOn) {
            // A name other than the four keys from loadSounds makes get return null, so the name
            // must be one of them.
            sounds.get(name).play();
        }
    }

    public void toggleSounds() {
        soundsOn = !soundsOn;
    }

    public List<Category> getCategories() {
        return categories;
    }

    /**
     * Finds a category of any level by its id.
     */
    public Category getCategory(String id) {
        // For a sub-category id only its parent's children are scanned; for any other id
        // getParentCategory gives null and the top level is scanned. Only these two levels are
        // searched, so a deeper id returns null.
        Category parent = getParentCategory(id);
        for (Category category : parent == null ? categories : parent.getCategories()) {
            if (category.getId().equals(id)) return category;
        }
        return null;
    }

    /**
     * Returns the top level category whose sub-categories hold the given id.
     */
    public Category getParentCategory(String id) {
        for (Category category : categories) {
            // Top-level categories without children leave the list null, so they are skipped here.
            if (category.getCategories() != null) {
                for (Category subCategory : category.getCategories()) {
                    if (subCategory.getId().equals(id)) return category;
                }
            }
        }
        return null;
    }

    public List<TextABCDQuestion> getABCDQuestions() {
        return abcdQuestions;
    }

    public TextABCDQuestion getQuestion(int id) {
        // The id must lie between 0 and size minus 1, as ids come from list positions in
        // loadQuestions.
        return abcdQuestions.get(id);
    }

    public List<ImageQuestion> getQuestions() {
        return imageQuestions;
    }

    public void dispose() {
        // Styles, the i18n bundle and the loaded data lists are not cleared here; only the three
        // resource maps and the asset manager are.
        for (Texture texture : textures.values()) texture.dispose();
        for (BitmapFont font : fonts.values()) font.dispose();
        for (Sound sound : sounds.values()) sound.dispose();
        // Emptying the maps lets a later loadTexture or getBitmapFont create new resources instead
        // of returning disposed ones.
        textures.clear();
        fonts.clear();
        sounds.clear();
        if (assetManager != null) assetManager.dispose();
    }
}
