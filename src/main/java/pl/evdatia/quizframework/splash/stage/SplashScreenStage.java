package pl.evdatia.quizframework.splash.stage;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.config.QuizConfig;
import pl.evdatia.quizframework.splash.screen.SplashScreen;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * Bardzo prosty ekran ladowania, ktory wyswietlany jest w poszczegolnych Screenach, gdy te
 * nie sa od razu gotowe.
 */
public class SplashScreenStage extends Stage {

    /**
     * Referencja do obiektu ekranu ladowania.
     */
    SplashScreen splashScreen;

    /**
     * Tabela, z informacjami ladowania.
     */
    private Table table;

    private Image logo;

    private Label loading;

    /**
     * Czas pomiedzy animacja.
     */
    float dotTimer = 0f;

    /**
     * Ilosc kropek wyswietlanych w animacji.
     */
    String dots = "";

    /**
     * Konstruktor obiektu ekranu ladowania.
     *
     * @param splashScreen
     *            referencja do obiektu ekranu ladowania
     * @param viewport
     *            referencja do obiektu jednej z klas potomnych klasy {@link Viewport}
     *            nadrzednej klasy {@link Screen} definiujacej obszar roboczy ekranu video
     */
    public SplashScreenStage( final SplashScreen splashScreen, final Viewport viewport ) {
        super( viewport );
        this.splashScreen = splashScreen;

        logo = new Image( ResourceManager.INSTANCE.getTexture( QuizConfig.LOGO ) );

        Label.LabelStyle ls = new Label.LabelStyle();
        ls.font = ResourceManager.INSTANCE
                .getBitmapFont( new ResourceManager.FontDescriptor( QuizConfig.DEFAULT_FONT, 60 ) );

        loading = new Label( ResourceManager.INSTANCE.getI18NBundle().get( "ui.loading" ), ls );

        setupLayout();
    }

    /**
     * Metoda konstruuje wyglad ekranu.
     */
    private void setupLayout() {
        table = new Table();
        // Fill the whole stage so that top() anchors the logo and label to the top edge of the
        // viewport instead of centring them.
        table.setFillParent( true );
        table.top();

        table.add( logo ).padTop( 30f ).padBottom( 200f );
        table.row();
        table.add( loading );

        addActor( table );
    }

    /**
     * Metoda obsluguje animacje kropek w napisie ladowania.
     *
     * @param delta
     *            czas przerwy pomiedzy kolejnymi dazaniami wykonania animacji
     */
    @Override
    public void act( float delta ) {
        super.act( delta );

        dotTimer += delta;

        // Each time more than half a second has passed, one dot is added, wrapping after three:
        // ".", "..", "...", "". A full cycle takes about two seconds. Resetting to zero drops the
        // overshoot, so each step lasts slightly longer than 0.5 s.
        if( dotTimer > 0.5f ) {
            dotTimer = 0f;

            dots = dots.concat( "." );
            if( dots.length() > 3 ) {
                dots = "";
            }

            // The text is rebuilt from the bundle each time so dots never pile up on the previous
            // label text.
            loading.setText(
                    ResourceManager.INSTANCE.getI18NBundle().get( "ui.loading" ).concat( dots ) );
        }
    }
}
