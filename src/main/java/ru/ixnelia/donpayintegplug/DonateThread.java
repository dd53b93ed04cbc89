/*
 * Fetches donations newer than the saved id from the DonPay notifications API and queues commands
 * for them. Each run compares every donation's sum with the configured actions. On a match it
 * queues a title and the action's command on DonPayIntegPlug.commands, then saves the donation id
 * so the next poll starts after it.
 */
package ru.ixnelia.donpayintegplug;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.ixnelia.donpayintegplug.config.Action;
import ru.ixnelia.donpayintegplug.config.Config;
import ru.ixnelia.donpayintegplug.config.ConfigHandler;

public class DonateThread extends Thread {
    /**
     * Read when the thread is created, so each new poll resumes from the last saved id.
     */
    private int lastDonate = ConfigHandler.load().getLastDonate();
    private Logger logger;

    public DonateThread(Logger logger) {
        this.logger = logger;
    }

    public void run() {
        String token = ConfigHandler.load().getDonpayToken();
        HttpRequest request = HttpRequest.newBuilder()
            .uri(URI.create(ConfigHandler.load().getDonpayUrl() + "/api/v1/notifications?access_token="+token+"&type=donation&order=ASC&after=" + lastDonate))
            .timeout(Duration.ofSeconds(10))
            .GET()
            .build();
        HttpResponse<String> response;
        try {
            response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
        } catch (IOException | InterruptedException e) {
            throw new RuntimeException(e);
        }
        JSONArray array = new JSONObject(response.body()).getJSONArray("data");
        for (int i = 0; i < array.length(); i++) {
            JSONObject donation = array.getJSONObject(i);
            boolean finded = false;
            String cmd = "";
            String msg = "";
            for (Action action : ConfigHandler.load().getActions()) {
                // Exact float equality: the first action whose sum equals the donation sum wins,
                // so a donation of 100.0 matches an action with sum 100.
                if (action.getSum() == donation.getJSONObject("vars").getFloat("sum")) {
                    cmd = action.getCommand();
                    msg = action.getMessage();
                    finded = true;
                    break;
                }
            }

            if (finded) {
                // Only matched donations advance the id; unmatched ones are skipped without moving
                // it.
                this.lastDonate = donation.getInt("id");

                String name = donation.getJSONObject("vars").getString("name");

                DonPayIntegPlug.commands.addLast("title @a title \"" + msg.replace("{username}", quotedText(name)) + "\"");

                DonPayIntegPlug.commands.addLast(cmd.replace("{username}", playerName(name)));
                logger.info(String.format("Exec donate #%d", this.lastDonate));

                Config config = ConfigHandler.load();
                config.setLastDonate(this.lastDonate);
                ConfigHandler.save(config);
            }
        }
    }

    /**
     * Drops control characters, then escapes backslashes before quotes so the backslashes added
     * for quotes are not doubled: a"b becomes a\"b.
     */
    private static String quotedText(String value) {
        return value.replaceAll("\\p{Cntrl}", "")
            .replace("\\", "\\\\")
            .replace("\"", "\\\"");
    }

    /**
     * Keeps only ASCII letters, digits and underscore, so Bob-1! becomes Bob1.
     */
    private static String playerName(String value) {
        return value.replaceAll("[^A-Za-z0-9_]", "");
    }
}
