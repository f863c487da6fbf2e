/*
 * Holds one socket to the game server, opening it on the first send and again after a close. A
 * background thread reads the framed replies of each socket and posts each one to the render
 * thread, where MessageHandler handles it. Sends and closes are synchronized on the instance, so
 * they never interleave.
 */
package com.game.kaio.network;

import com.badlogic.gdx.Gdx;
import com.game.kaio.clientserver.MessageHandler;
import com.game.kaio.statics.BaseInfo;
import com.game.kaio.statics.Res;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * The one connection to the game server. Replies are read on a thread of their own and handled
 * on the render thread.
 */
public class NetworkUtil {
    private static NetworkUtil instance;

    public static NetworkUtil GI() {
        if (instance == null) instance = new NetworkUtil();
        return instance;
    }

    private Socket socket;
    private DataOutputStream dos;
    public MessageHandler handler = new MessageHandler();

    /** Opens the connection unless it is open, then sends m. */
    public synchronized void connect(Message m) {
        try {
            // Reopens when close() has nulled the field or the socket is closed.
            if (socket == null || socket.isClosed()) {
                socket = new Socket(Res.serverHost, Res.serverPort);
                dos = new DataOutputStream(socket.getOutputStream());
                // The thread gets this socket, not the field, so after a reconnect an old thread
                // only reads its own closed socket and ends.
                final Socket reading = socket;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        read(reading);
                    }
                }, "network").start();
            }
            byte[] data = m.getData();
            // Frame: command byte, int length, then the payload; read() takes them apart in the
            // same order.
            dos.writeByte(m.command);
            dos.writeInt(data.length);
            dos.write(data);
            dos.flush();
        } catch (IOException e) {
            // Dropping the socket makes the next send open a new connection.
            close();
            BaseInfo.gI().game.mainScreen.dialogWaitting.onHide();
            BaseInfo.gI().game.mainScreen.dialogConfirm.onShow("Cannot connect to the game server, please try again!");
        }
    }

    private void read(Socket reading) {
        try {
            DataInputStream dis = new DataInputStream(reading.getInputStream());
            while (true) {
                byte command = dis.readByte();
                // readFully waits for the whole payload, so a reply split across packets still
                // arrives whole.
                byte[] data = new byte[dis.readInt()];
                dis.readFully(data);
                final Message m = new Message(command, data);
                // Posted to the render thread, since the handler changes the scene.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        handler.onMessage(m);
                    }
                });
            }
        } catch (IOException e) {
            // closed by either side
        }
    }

    public synchronized void close() {
        try {
            if (socket != null) socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Nulled even when close throws, so the next connect opens a fresh socket.
        socket = null;
    }
}
