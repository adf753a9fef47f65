/*
 * Tests the content download helpers. It uses the stub server, and it also uses a small HttpServer
 * made in the test to send chosen bad answers. One test checks how stored exercises merge with the
 * server's list, another that a bad answer ends the chain with one error call, and a third how a
 * one-word Google name is split. Each call waits on the Calls counters until success or error has
 * fired once.
 */
package com.renvifen.training.Helper;

import com.renvifen.training.AppTest;
import com.renvifen.training.Helper.GetContent.GetExercises;
import com.renvifen.training.Helper.GetContent.GetSound;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;

public class DownloadChainTest extends AppTest {

    @Test
    public void storedContentKeepsItsRowsAndGainsTheOnesItLacks() {
        // As many rows as the server lists, but exercise 6 was replaced by one the server dropped.
        for (int id : new int[]{1, 2, 3, 4, 5, 7}) {
            // This inserts six rows, ids 1 to 5 and 7, so the stored count matches the server's
            // but id 6 is missing.
            db.getExercisesMethods().insert(id, "Old " + id, "E", "gif", "image", "sound");
        }
        Calls calls = new Calls();
        new GetExercises(app, db, calls).getExercises();
        waitFor(() -> calls.success + calls.error > 0);
        // The stored row 1 keeps its old name, and the missing id 6 is filled in from the server's
        // data.
        assertEquals("Old 1", db.getExercisesMethods().getExercise(1).getName());
        assertEquals("Mountain Climbers", db.getExercisesMethods().getExercise(6).getName());

        // After the wipe only row 1 is stored. A second download should add the five it lacks, for
        // 6 rows, and still leave row 1 as it was.
        db.getExercisesMethods().delate();
        db.getExercisesMethods().insert(1, "Old 1", "E", "gif", "image", "sound");
        Calls again = new Calls();
        new GetExercises(app, db, again).getExercises();
        waitFor(() -> again.success + again.error > 0);
        assertEquals(6, db.getExercisesMethods().getCount());
        assertEquals("Old 1", db.getExercisesMethods().getExercise(1).getName());
        assertEquals("Squats", db.getExercisesMethods().getExercise(2).getName());
    }

    @Test
    public void aFailedOrMalformedAnswerStopsTheChainWithAnError() throws Exception {
        // Three answers: a status whose response is 1, a status whose response is 0, and text that
        // is not JSON. Each is sent with HTTP status 200, so only the body can signal failure.
        String[] answers = {"{\"status\":{\"response\":1}}", "{\"status\":{\"response\":0}}", "not json"};
        for (String answer : answers) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                // The length in characters equals the byte count only because every answer is
                // ASCII.
                exchange.sendResponseHeaders(200, answer.length());
                OutputStream out = exchange.getResponseBody();
                out.write(answer.getBytes());
                out.close();
            });
            server.start();
            // This points the app at the throwaway server. AppTest's @Before sets the property
            // again for the next test.
            System.setProperty("training.server", "http://127.0.0.1:" + server.getAddress().getPort());

            Calls calls = new Calls();
            new GetSound(app, db, calls).getSounds();
            waitFor(() -> calls.success + calls.error > 0);
            server.stop(0);

            // Passing the answer as the message shows which body failed. Each one should give
            // exactly one error call and store no sounds.
            assertEquals(answer, 1, calls.error);
            assertEquals(answer, 0, db.getSoundsMethods().getCount());
        }
    }

    @Test
    public void aOneWordGoogleNameIsStoredWithAnEmptyLastName() {
        // idToken puts the bare name "Ann" into the token's name claim, so there is no second word
        // to become the last name.
        signIn("Ann");

        assertEquals("Ann", db.getUserMethods().getUser().getFirstName());
        assertEquals("", db.getUserMethods().getUser().getLastName());
    }
}
