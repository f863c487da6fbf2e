/*
 * Base for tests that run the real game under the headless libGDX backend, with a mocked GL that
 * reports every shader as compiled and linked. Each test starts with emptied preferences and a
 * ServerSocket on a free port, which Res points the game at. onRender queues work on the render
 * thread and blocks for its result; run, waitFor and tap build on it. receive and answer speak the
 * game's framing over the one accepted connection: a command byte, a four-byte length, then the
 * fields.
 */
package com.game.kaio;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.kaio.desktop.DesktopUI;
import com.game.kaio.network.NetworkUtil;
import com.game.kaio.statics.Res;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;

/**
 * Runs the whole game headless, GL mocked, with fresh preferences and a local socket standing
 * where the game server is. Everything that touches the game runs on its render thread.
 */
public abstract class HeadlessGameTest {
    protected HeadlessApplication app;
    protected MainGame game;
    protected PlatformUI ui;
    protected ServerSocket server;
    private Socket client;
    /**
     * The path is relative to the user's home folder; start passes it to the headless
     * configuration, and startGame empties it.
     */
    private static final String PREFS = ".prefs/kaio-test/";

    @Before
    public void startGame() throws Exception {
        // The headless backend keeps preferences under the home folder; these start empty.
        File[] old = new File(System.getProperty("user.home"), PREFS).listFiles();
        // listFiles returns null when the folder does not exist yet, as on a first run; only files
        // are deleted, not sub-folders.
        for (File file : old == null ? new File[0] : old) file.delete();
        // Port 0 lets the system choose a free port; the timeout bounds each accept and read to 5
        // seconds.
        server = new ServerSocket(0);
        server.setSoTimeout(5000);
        // These are set before start, so the game reads this port when it connects.
        Res.serverHost = "localhost";
        Res.serverPort = server.getLocalPort();
        start();
    }

    protected void start() throws Exception {
        GL20 gl = mock(GL20.class);
        // Non-zero handles make shader and program creation look successful.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // status writes 1 only when asked for the compile or link status and 0 for any other
        // query, such as an info-log length.
        doAnswer(i -> status(i.getArgument(1), i.getArgument(2), GL20.GL_COMPILE_STATUS)).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
        doAnswer(i -> status(i.getArgument(1), i.getArgument(2), GL20.GL_LINK_STATUS)).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
        // The mock is installed before the application is built, so everything the game creates
        // uses it.
        Gdx.gl = Gdx.gl20 = gl;
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.preferencesDirectory = PREFS;
        ui = new DesktopUI();
        game = new MainGame(ui);
        app = new HeadlessApplication(game, config);
        // Gives every stage a viewport at the game's design size, since the headless backend has
        // no window to report one.
        run(() -> game.resize(MainGame._WIDGTH, MainGame._HEIGHT));
    }

    private static Object status(int pname, IntBuffer out, int wanted) {
        // An absolute put at index 0, so the buffer's position is left as it was.
        out.put(0, pname == wanted ? 1 : 0);
        return null;
    }

    @After
    public void stopGame() throws Exception {
        stop();
        server.close();
    }

    protected void stop() throws Exception {
        // The network is closed before the app exits; the empty task then waits until the render
        // thread is still taking work.
        NetworkUtil.GI().close();
        onRender(() -> null);
        app.exit();
        // Gives the headless loop time to finish before a restart builds a new app.
        Thread.sleep(100);
    }

    protected void restart() throws Exception {
        stop();
        start();
    }

    /** Runs on the render thread, once the game is created, and returns the result. */
    protected <T> T onRender(Callable<T> call) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        long end = System.currentTimeMillis() + 10000;
        // Gdx.app changes when the HeadlessApplication is constructed, and mainScreen is set only
        // once the game's create has run; waiting for both makes onRender work right after start
        // or restart.
        while (Gdx.app != app || game.mainScreen == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the game did not start");
            Thread.sleep(10);
        }
        app.postRunnable(() -> {
            try {
                result.complete(call.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        // Waits up to 10 seconds; a Throwable from call comes back wrapped in an
        // ExecutionException.
        return result.get(10, TimeUnit.SECONDS);
    }

    protected void run(Runnable action) throws Exception {
        onRender(() -> {
            action.run();
            return null;
        });
    }

    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        // The condition is checked on the render thread about every 20 ms, failing after 5
        // seconds.
        while (!onRender(condition)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** A touch down and up at the actor's centre, through the current stage's input. */
    protected void tap(Actor actor) throws Exception {
        onRender(() -> {
            // Converts the actor's centre to stage coordinates and then to screen coordinates,
            // because touchDown and touchUp take screen coordinates.
            Vector2 at = actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
            // Pointer 0 and button 0, a plain left tap, both at the same point so a ClickListener
            // counts it as a click.
            actor.getStage().touchDown((int) at.x, (int) at.y, 0, 0);
            actor.getStage().touchUp((int) at.x, (int) at.y, 0, 0);
            return null;
        });
    }

    /** The actors of that type under root, depth first. */
    protected static <T> List<T> find(Group root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Actor actor : root.getChildren()) {
            // A match that is itself a Group is still searched, so parents come before their
            // children.
            if (type.isInstance(actor)) found.add(type.cast(actor));
            if (actor instanceof Group) found.addAll(find((Group) actor, type));
        }
        return found;
    }

    protected static List<String> texts(Group root) {
        List<String> texts = new ArrayList<>();
        for (Label label : find(root, Label.class)) texts.add(label.getText().toString());
        return texts;
    }

    /** The next message the game sent: its command, then its fields. */
    protected DataInputStream receive() throws IOException {
        while (true) {
            if (client == null) {
                // The first connection is accepted lazily and kept for later receive and answer
                // calls.
                client = server.accept();
                client.setSoTimeout(5000);
            }
            DataInputStream in = new DataInputStream(client.getInputStream());
            try {
                byte command = in.readByte();
                // The length read here is the size of the fields that follow the command byte.
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(command);
                out.write(data);
                return new DataInputStream(new ByteArrayInputStream(out.toByteArray()));
            } catch (EOFException e) {
                // the network check's probe
                client = null;
            }
        }
    }

    /** Sends fields that write writes, under that command, as the game server would. */
    protected void answer(int command, Writer write) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        write.to(new DataOutputStream(bytes));
        // Needs receive to have accepted a connection first; until then client is null.
        DataOutputStream out = new DataOutputStream(client.getOutputStream());
        out.writeByte(command);
        // The length is that of the written fields only; a single writeInt, for example, gives 4.
        out.writeInt(bytes.size());
        bytes.writeTo(out);
        out.flush();
    }

    protected interface Writer {
        void to(DataOutputStream w) throws IOException;
    }
}
