/*
 * Starts the JavaFX desktop front end. main prints heap use and then calls launch, which calls
 * start on the JavaFX application thread. start sets the default locale, logs the working
 * directory and passes it to ClassPathAdder, loads the home.fxml layout, and shows it in the stage
 * with an icon and a title.
 */
package com.valrotra.validator.ui.home;

import com.valrotra.validator.ui.utility.ClassPathAdder;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Locale;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.stage.Stage;

import org.apache.log4j.Logger;

public class ValidatorApplication extends Application {

    /**
     * Used megabytes are the allocated heap minus its free part, divided by 0x100000 (one MiB).
     * For example, 300 MiB allocated with 100 MiB free prints 200 of the maximum heap.
     */
    public static void getMemory() {

        long freeMemory = Runtime.getRuntime().freeMemory();
        long allocatedMemory = Runtime.getRuntime().totalMemory();
        long maxMemory = Runtime.getRuntime().maxMemory();
        long memoryUsed = allocatedMemory - freeMemory;
        long total_free_memory = freeMemory + (maxMemory - allocatedMemory);

        System.out.println("" + memoryUsed / 0x100000L + " of " + maxMemory / 0x100000L + " MB used");
    }

    private static Logger logger = Logger.getLogger(ValidatorApplication.class);

    @Override
    public void start(Stage stage) throws Exception {
        // This is set before the FXML is loaded, so anything formatted while the scene is built
        // uses US English.
        Locale.setDefault(new Locale("en", "US"));
        if (logger.isDebugEnabled()) {
            logger.debug("Working Directory = " + System.getProperty("user.dir"));
        }
        ClassPathAdder.addFile(new File(System.getProperty("user.dir")));
        // The name is resolved relative to this class's package, so home.fxml must sit beside this
        // class on the class path.
        URL url = getClass().getResource("home.fxml");
        if (logger.isDebugEnabled()) {
            logger.debug("==>" + url);
        }
        Parent root = FXMLLoader.load(url);
        Scene scene = new Scene(root);
        stage.getIcons().add(new Image("bushchat.png"));
        stage.setTitle("Bushchat-v0.2.3beta");
        stage.setScene(scene);
        stage.show();
    }

    public static void main(String[] args) throws URISyntaxException {
        getMemory();
        launch(args);
    }
}
