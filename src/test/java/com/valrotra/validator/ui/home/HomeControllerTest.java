/*
 * Drives the real home window through the JavaFX toolkit, which is started once for the class.
 * Every read or write of a control goes through onFx, which runs it on the FX thread and blocks
 * the test thread until the result or the exception comes back. window loads and shows the FXML.
 * validate fills in the choices, fires the button and polls the status label until validation
 * ends. shownSheet selects a result sheet and reads the text it shows. The tests check the status
 * text, the sheet file names, one sheet's CSV text, and that saving writes a non-empty workbook.
 */
package com.valrotra.validator.ui.home;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

class HomeControllerTest {

	@TempDir
	File dir;

	@BeforeAll
	static void startToolkit() throws Exception {
		CompletableFuture<Void> started = new CompletableFuture<>();
		try {
			// Platform.startup throws IllegalStateException when the toolkit is already running,
			// for example when another test class started it, so that case also completes the
			// future.
			Platform.startup(() -> started.complete(null));
		} catch (IllegalStateException alreadyStarted) {
			started.complete(null);
		}
		// A toolkit that does not come up within 30 seconds fails with a TimeoutException.
		started.get(30, TimeUnit.SECONDS);
	}

	static <T> T onFx(Supplier<T> action) throws Exception {
		CompletableFuture<T> result = new CompletableFuture<>();
		// Anything the action throws, Errors included, is handed back through the future, so get
		// rethrows it in the test thread wrapped in an ExecutionException instead of it being lost
		// on the FX thread.
		Platform.runLater(() -> {
			try {
				result.complete(action.get());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		return result.get(30, TimeUnit.SECONDS);
	}

	/** Loads home.fxml in a window, as ValidatorApplication does, and returns its controller. */
	static HomeController window() throws Exception {
		return onFx(() -> {
			try {
				FXMLLoader loader = new FXMLLoader(ValidatorApplication.class.getResource("home.fxml"));
				Parent root = loader.load();
				Stage stage = new Stage();
				stage.setScene(new Scene(root));
				stage.show();
				return loader.getController();
			} catch (Exception e) {
				// A Supplier cannot throw checked exceptions, so a failed FXML load is wrapped.
				throw new IllegalStateException(e);
			}
		});
	}

	/** Fires Validate on the choices and waits for the status line to tell the end. */
	static String validate(HomeController home, String type, String file) throws Exception {
		onFx(() -> {
			home.inputType.setValue(type);
			home.inputFiles.setText(file);
			// In the first test XBRL_SCHEMA was selected beforehand, and that test expects two
			// result sheets, XBRL and XBRL_SCHEMA.
			home.specifications.getSelectionModel().select("XBRL");
			home.validateButton.fire();
			return null;
		});
		// Polls at most 600 times with 100 ms between reads, about 60 seconds. Any status not
		// starting with "Validating" counts as the end, failure messages included.
		for (int i = 0; i < 600; i++) {
			String status = onFx(() -> home.status.getText());
			if (!status.startsWith("Validating")) {
				return status;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("validation did not end");
	}

	static String shownSheet(HomeController home, int index) throws Exception {
		return onFx(() -> {
			// The test relies on selecting an index to update sheetContent within the same FX
			// call.
			home.sheets.getSelectionModel().select(index);
			return home.sheetContent.getText();
		});
	}

	@Test
	void validatesAnInstanceAndSavesTheWorkbook() throws Exception {
		HomeController home = window();
		onFx(() -> {
			home.specifications.getSelectionModel().select("XBRL_SCHEMA");
			return null;
		});
		assertEquals("Validated: 2 result sheet(s)", validate(home, HomeController.INSTANCE,
				new File("src/test/resources/taxonomy/instance-invalid.xbrl").getAbsolutePath()));
		List<String> sheets = onFx(() -> home.sheets.getItems().stream().map(s -> new File(s.getPath()).getName())
				.collect(Collectors.toList()));
		assertEquals(List.of("XBRL.csv", "XBRL_SCHEMA.csv"), sheets);
		String shown = shownSheet(home, 1);
		assertTrue(shown.contains("-1,E,19,63,instance-invalid.xbrl"), shown);

		File workbook = new File(dir, "results.xls");
		onFx(() -> {
			home.saveWorkbook(workbook);
			return null;
		});
		assertTrue(workbook.length() > 0);
	}

	@Test
	void showsWhatAMissingFileGives() throws Exception {
		HomeController home = window();
		// The status is not checked here; the missing file must be reported inside the second
		// result sheet.
		validate(home, HomeController.INSTANCE, new File(dir, "missing.xbrl").getAbsolutePath());
		String shown = shownSheet(home, 1);
		assertTrue(shown.contains("File not found") && shown.contains("missing.xbrl"), shown);

		// An inline run with an empty file field must end in a failure status rather than a result
		// count.
		String status = validate(home, HomeController.INLINE, "");
		assertTrue(status.startsWith("Validation failed: "), status);
	}
}
