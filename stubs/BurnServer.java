// Stand-in for the CD/DVD burning server: it drives no writer and writes nothing. It answers the
// client's protocol so that the program can be run and tested; a burn only counts over the bytes
// of the files sent. Start: java stubs/BurnServer.java [port] (default 5150).

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BurnServer {

    public static void main(String[] args) throws Exception {
        ServerSocket server = new ServerSocket(args.length > 0 ? Integer.parseInt(args[0]) : 5150);
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> serve(socket)).start();
        }
    }

    /** One connection, with its own settings, files and burn. */
    static void serve(Socket socket) {
        Map<String, String> settings = new HashMap<>();
        List<String[]> files = new ArrayList<>();
        long size = 0, total = 0, written = -1;
        try (socket; BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
             PrintWriter out = new PrintWriter(socket.getOutputStream(), true)) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] words = line.replace('\u001b', '\u0000').split(" ");
                for (int i = 0; i < words.length; i++) {
                    words[i] = words[i].replace('\u0000', ' ');
                }
                String command = words[0];
                String reply = "3 ok";
                if (command.startsWith("set") || command.equals("changePassword")) {
                    settings.put(command, words.length > 1 ? words[1] : "");
                } else if (command.equals("addFile")) {
                    files.add(words);
                } else if (command.equals("burnSession") || command.equals("burnCopy")) {
                    size = 0;
                    for (String[] file : files) {
                        size += new File(file[2]).length();
                    }
                    total = size * Integer.parseInt(settings.getOrDefault("setCopies", "1"));
                    written = files.isEmpty() ? -1 : 0;
                    reply = files.isEmpty() ? "4 No files to burn." : progress(files, size, total, written);
                } else if (command.equals("getProgress") && (written < 0 || written >= total)) {
                    written = -1;
                    files.clear();
                    reply = "3 Burn finished.";
                } else if (command.equals("getProgress")) {
                    // Each call writes a twentieth more.
                    written = Math.min(total, written + Math.max(1, total / 20));
                    reply = progress(files, size, total, written);
                } else if (! command.equals("closeSession")) {
                    reply = "4 Unknown command: " + command;
                }
                out.println(reply);
            }
        } catch (Exception e) {
            System.err.println(e);
        }
    }

    /** "1 <percent> <buffer percent> Writing <the file being written>" */
    static String progress(List<String[]> files, long size, long total, long written) {
        long at = Math.min(written, total - 1) % Math.max(1, size);
        String name = null;
        for (String[] file : files) {
            name = file[1];
            if ((at -= new File(file[2]).length()) < 0) {
                break;
            }
        }
        int percent = total == 0 ? 100 : (int) (100 * written / total);
        return "1 " + percent + " " + (50 + percent / 2) + " Writing " + name;
    }
}
