/*
 * Builds the main menu's Play button on the "wide" region with the heading font. normalColors()
 * tints the background dark and the text white; invertedColors() swaps the two, so callers switch
 * between them to show a press.
 */
package pl.evdatia.quizframework.menu.button;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * The Play button of the main menu; pressed, it swaps its colours.
 */
public class MainButton extends TextButton {
    /**
     * The dark tint of the button, which becomes the text colour when the colours are swapped.
     */
    private static final Color BACKGROUND = new Color(0.16f, 0.21f, 0.26f, 1);

    public MainButton() {
        // Only the up drawable is set, so the pressed look comes from the colour swap and not from
        // the style.
        super(ResourceManager.INSTANCE.getI18NBundle().get("ui.play"), new TextButtonStyle(new TextureRegionDrawable(ResourceManager.INSTANCE.getRegion("wide")), null, null,
                ResourceManager.INSTANCE.getLabelStyle("headingLabelStyle").font));
        // The wide side padding sets the button's width around the short label.
        getLabelCell().pad(20, 120, 20, 120);
        normalColors();
    }

    public void invertedColors() {
        // The button's colour tints its drawable, so white shows the region in its own colours.
        setColor(Color.WHITE);
        getLabel().setColor(BACKGROUND);
    }

    public void normalColors() {
        setColor(BACKGROUND);
        getLabel().setColor(Color.WHITE);
    }
}
