/*
 * Lays out a shop entry as an icon, a column of name and description, and a price, from left to
 * right in one row.
 */
package pl.evdatia.quizframework.menu.button;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * Shop entry: icon, name and description, and price.
 */
public class ShopButton extends Button {

    public ShopButton(Image icon, String name, String description, String price) {
        super(ResourceManager.INSTANCE.getButtonStyle("lowButtonStyle"));
        Label.LabelStyle style = ResourceManager.INSTANCE.getLabelStyle("dust38LabelStyle");
        pad(20);
        Table texts = new Table();
        // The fixed widths keep the text column the same on every entry, so prices line up.
        texts.add(new Label(name, style)).width(400).left();
        texts.row();
        Label descriptionLabel = new Label(description, ResourceManager.INSTANCE.getLabelStyle("cinzel38LabelStyle"));
        // The description is scaled to 70% of the font, so it reads as smaller than the name.
        descriptionLabel.setFontScale(0.7f);
        // Wrapping needs the cell's fixed width below; long descriptions break into several lines
        // within 400 units.
        descriptionLabel.setWrap(true);
        texts.add(descriptionLabel).width(400).left();
        add(icon).size(96).padRight(20);
        add(texts);
        // The price goes last, so it sits at the right edge after the text column.
        add(new Label(price, style)).padLeft(20);
    }
}
