/*
 * STAND-IN for the game's server, which is not rebuilt here. It reads the client's messages,
 * prints each (command and fields) and answers from what it read: the login, the game list, the
 * tables of a game, and a text for a table join or a name check.
 *
 * Run: java stubs/GameServer.java [port]   (default 8989, the client's default)
 * Wire: a command byte, the length of the fields as an int, then the fields (DataOutputStream).
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashSet;
import java.util.Set;

public class GameServer {
    static final int[] GAME_IDS = {8, 2, 101, 100, 5};
    static final Set<String> seenDevices = new HashSet<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8989;
        try (ServerSocket server = new ServerSocket(port)) {
            System.out.println("Game server stand-in on port " + port);
            while (true) {
                Socket socket = server.accept();
                new Thread(() -> serve(socket)).start();
            }
        }
    }

    static void serve(Socket socket) {
        System.out.println("client connected");
        try (socket) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            while (true) {
                byte command = in.readByte();
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                answer(command, new DataInputStream(new ByteArrayInputStream(data)), out);
            }
        } catch (IOException e) {
            System.out.println("client gone");
        }
    }

    static void answer(byte command, DataInputStream r, DataOutputStream out) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream w = new DataOutputStream(bytes);
        switch (command) {
            case -1: {
                String token = r.readUTF(), version = r.readUTF();
                int provider = r.readInt();
                String device = r.readUTF(), id = r.readUTF();
                StringBuilder langs = new StringBuilder();
                while (r.available() > 0) langs.append(" lang=").append(r.readByte());
                System.out.println("-1 login: token=" + token + " version=" + version + " provider=" + provider
                        + " device=" + device + " id=" + id + langs);
                boolean first;
                synchronized (seenDevices) {
                    first = seenDevices.add(device);
                }
                w.writeUTF("Guest" + device.substring(0, Math.min(6, device.length())));
                w.writeLong(1000000L);
                w.writeBoolean(first);
                w.writeBoolean(false); // withdraw off
                w.writeBoolean(false); // store review
                w.writeInt(GAME_IDS.length);
                for (int gameId : GAME_IDS) {
                    w.writeInt(gameId);
                    w.writeUTF("Game " + gameId);
                }
                break;
            }
            case -5: {
                int gameId = r.readInt();
                System.out.println("-5 rooms: game=" + gameId);
                w.writeInt(6);
                for (int i = 0; i < 6; i++) {
                    long money = 1000L * (i + 1);
                    w.writeInt(gameId * 100 + i);
                    w.writeLong(money);
                    w.writeLong(money * 20);
                    // Game 100 has three kinds of table, told by maxMoney and maxUser.
                    w.writeLong(gameId == 100 ? (i % 3 == 0 ? 0 : 1) : money * 100);
                    w.writeInt(i % 4);
                    w.writeInt(gameId == 100 && i % 3 == 2 ? 2 : 4);
                    w.writeInt(i * 5);
                    w.writeInt(0);
                }
                break;
            }
            case -7: {
                String name = r.readUTF();
                int tableId = r.readInt();
                String password = r.readUTF();
                long money = r.readLong();
                System.out.println("-7 join table: name=" + name + " table=" + tableId + " password=" + password + " money=" + money);
                w.writeUTF(name + " joined table " + tableId + " with " + money);
                break;
            }
            case -8:
                System.out.println("-8 auto join");
                w.writeUTF("Joined a free table");
                break;
            case -30:
                System.out.println("-30 big win request");
                return;
            case -69: {
                String name = r.readUTF();
                System.out.println("-69 check name: " + name);
                w.writeUTF("The name " + name + " is free");
                break;
            }
            default:
                System.out.println(command + " unknown, " + r.available() + " bytes");
                return;
        }
        synchronized (out) {
            out.writeByte(command);
            out.writeInt(bytes.size());
            bytes.writeTo(out);
            out.flush();
        }
    }
}
