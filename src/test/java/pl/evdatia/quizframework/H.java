/*
 * Starts one headless QuizGame with mocked GL, audio and platform services, and records in log
 * each screen it sets. Tests call get, onLoop or await, which post work to the game's loop thread
 * and block until it has run there, so UI code never runs on the test thread. The other helpers
 * search the current screen's stage tree for labels or for buttons of a given style, and tap an
 * actor at its centre. Every entry point goes through start, so the game exists before anything
 * touches real, app or game.
 */
package pl.evdatia.quizframework;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.*;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.*;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.*;
import com.badlogic.gdx.scenes.scene2d.ui.*;
import java.nio.IntBuffer;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.*;
import java.util.function.Predicate;
import pl.evdatia.quizframework.domain.TextABCDQuestion;
import pl.evdatia.quizframework.game.screen.GameScreen;
import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.stubs.AdHandlerStub;
import pl.evdatia.quizframework.utilities.*;

/** One headless QuizGame per JVM, and ways to drive it on its own loop thread. */
final class H {
    /**
     * Like Runnable, but it may throw checked exceptions, which onLoop passes on through get.
     */
    interface Job { void run() throws Exception; }

    static final PlayServices ps = mock(PlayServices.class);
    static final Firebase fb = mock(Firebase.class);
    static final Sound sound = mock(Sound.class);
    /**
     * A spy, so the stub's behaviour still runs while its calls can be verified.
     */
    static final AdHandler ads = spy(new AdHandlerStub());
    /**
     * Written on the loop thread in setScreen and read from test threads, hence a copy-on-write
     * list.
     */
    static final List<Class<?>> log = new CopyOnWriteArrayList<>();
    /**
     * real is the backend's application and app is the spy installed as Gdx.app; both are written
     * on the loop thread in create and read from test threads.
     */
    static volatile Application real, app;
    static QuizGame game;

    /**
     * The null check makes every call after the first do nothing, so each test may call it.
     */
    static synchronized void start() throws Exception {
        if (game != null) return;
        // stubOnly records no invocations, so per-frame GL calls don't pile up.
        GL20 gl = mock(GL20.class, withSettings().stubOnly());
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // Every shader query writes 1, so compilation reads as successful.
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        // Only GL_LINK_STATUS reads 1; other program queries, such as counts of active uniforms or
        // attributes, read 0.
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, i.getArgument(1).equals(GL20.GL_LINK_STATUS) ? 1 : 0))
                .when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        Gdx.gl = Gdx.gl20 = gl;
        HeadlessApplicationConfiguration c = new HeadlessApplicationConfiguration();
        // Headless preferences live under user.home, so point back to a temp folder.
        Path dir = java.nio.file.Files.createTempDirectory("quizprefs");
        dir.toFile().deleteOnExit();
        // deleteOnExit deletes in reverse order of registration, so the inner PotterQuiz file goes
        // before its folder.
        dir.resolve("PotterQuiz").toFile().deleteOnExit();
        // With home /home/u and dir /tmp/quizprefs1, this gives ../../tmp/quizprefs1.
        c.preferencesDirectory = Paths.get(System.getProperty("user.home")).relativize(dir).toString();
        game = new QuizGame(ps, mock(InAppBilling.class), ads, fb) {
            @Override public void create() {
                real = Gdx.app;
                // A Mockito spy is a copy, so runnables posted to it would not reach the running
                // loop; get therefore posts to real.
                Gdx.app = app = spy(real);
                doReturn(Application.ApplicationType.iOS).when(app).getType();
                doNothing().when(app).exit();
                Audio audio = mock(Audio.class, withSettings().stubOnly());
                when(audio.newSound(any())).thenReturn(sound);
                Gdx.audio = audio;
                // Runs after the mocks are in place, so the game's own create sees the spy and the
                // mocked audio.
                super.create();
            }

            @Override public void setScreen(Screen s) {
                super.setScreen(s);
                log.add(s.getClass());
                // Logged after the screen class, giving the order splash, main menu, MainMenuStage
                // at startup.
                if (s instanceof MainMenuScreen m) log.add(m.getStage().getClass());
            }
        };
        new HeadlessApplication(game, c);
        // The constructor returns once the loop thread is started; this waits up to 500 × 20 ms =
        // 10 s for the main menu and does not fail if it never comes.
        for (int i = 0; i < 500 && !(game.getScreen() instanceof MainMenuScreen); i++) Thread.sleep(20);
    }

    static <T> T get(Callable<T> c) throws Throwable {
        start();
        CountDownLatch done = new CountDownLatch(1);
        Object[] r = new Object[2];
        // r[0] holds the result and r[1] anything thrown. countDown after the writes makes them
        // visible to this thread once await returns. A throwable from the loop, such as an
        // assertion failure, is rethrown here.
        real.postRunnable(() -> {
            try { r[0] = c.call(); } catch (Throwable t) { r[1] = t; }
            done.countDown();
        });
        assertTrue(done.await(20, TimeUnit.SECONDS), "loop timeout");
        if (r[1] != null) throw (Throwable) r[1];
        @SuppressWarnings("unchecked") T t = (T) r[0];
        return t;
    }

    static void onLoop(Job j) throws Throwable { get(() -> { j.run(); return null; }); }

    static void await(Callable<Boolean> c) throws Throwable {
        // Each poll is a separate trip to the loop, so frames render between polls; it fails after
        // 500 false answers.
        for (int i = 0; !get(c); i++) {
            assertTrue(i < 500, "timeout");
            Thread.sleep(20);
        }
    }

    static void home() throws Throwable { onLoop(() -> game.setScreen(new MainMenuScreen(game))); }

    static GameDataManager load() throws Exception {
        var k = GameDataManager.class.getDeclaredConstructor();
        k.setAccessible(true);
        // The declared no-arg constructor is made accessible, so a new manager can be built from
        // the current preferences.
        return k.newInstance();
    }

    static GameDataManager fresh() throws Exception {
        Preferences p = Gdx.app.getPreferences("PotterQuiz");
        // Cleared and flushed before load, so the new manager that replaces INSTANCE starts from
        // empty preferences.
        p.clear();
        p.flush();
        return GameDataManager.INSTANCE = load();
    }

    static int credits() { return GameDataManager.INSTANCE.getCreditsLeft(); }

    /**
     * The cast throws if the current screen is not a GameScreen.
     */
    static GameScreen gs() { return (GameScreen) game.getScreen(); }

    static Stage st() { return ((BaseScreen) game.getScreen()).getStage(); }

    /**
     * Same path as the hardware back key, through the current stage's keyDown.
     */
    static void back() { st().keyDown(Input.Keys.ESCAPE); }

    static List<Actor> all(Predicate<Actor> p) {
        List<Actor> r = new ArrayList<>();
        walk(st().getRoot(), p, r);
        return r;
    }

    /**
     * Pre-order and depth first: a parent is tested before its children, so find returns the first
     * match in that order.
     */
    private static void walk(Actor a, Predicate<Actor> p, List<Actor> r) {
        if (p.test(a)) r.add(a);
        if (a instanceof Group g) for (Actor c : g.getChildren()) walk(c, p, r);
    }

    static Actor find(String what, Predicate<Actor> p) {
        List<Actor> r = all(p);
        assertFalse(r.isEmpty(), "not on " + st().getClass().getSimpleName() + ": " + what);
        return r.get(0);
    }

    static Actor text(String t) { return find(t, a -> a instanceof Label l && t.contentEquals(l.getText())); }

    static Actor style(String name) {
        Object s = ResourceManager.INSTANCE.getButtonStyle(name);
        // Matches by identity, so only buttons that share the exact style object from
        // ResourceManager are found.
        return find(name, a -> a instanceof Button b && b.getStyle() == s);
    }

    static void click(String t) { click(text(t)); }

    static void click(Actor a) {
        Stage s = a.getStage();
        // Sizing the viewport and drawing once lays the widgets out, so width, height and position
        // are valid before the centre is taken.
        s.getViewport().update(720, 1280, true);
        s.draw();
        // The centre goes local → stage → screen, and the tap is a touchDown and touchUp with
        // pointer 0 and button 0.
        Vector2 p = s.stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
        s.touchDown((int) p.x, (int) p.y, 0, 0);
        s.touchUp((int) p.x, (int) p.y, 0, 0);
    }

    /** The question on screen, found by its text. */
    static TextABCDQuestion q() {
        for (TextABCDQuestion x : ResourceManager.INSTANCE.getABCDQuestions())
            if (!all(a -> a instanceof TextButton b && x.getQuestion().contentEquals(b.getText())).isEmpty()) return x;
        return fail("no question shown");
    }

    static String ans(TextABCDQuestion q, boolean right) {
        // A wrong answer takes the next index modulo the count: correct 3 of 4 gives 0, correct 1
        // gives 2. The letter prefix plus the text gives the button's label.
        int i = right ? q.getCorrectAnswer() : (q.getCorrectAnswer() + 1) % q.getAnswers().size();
        return GameHelper.ABCD_ANSWERS_LETTERS[i] + q.getAnswers().get(i);
    }
}
