/*
 * Controller of home.fxml, the validator's main window. The user chooses what to validate (an
 * instance, a taxonomy schema, or inline XBRL files), the specifications and the switches, then
 * Validate runs ValidatorImpl off the UI thread and lists the result sheets; choosing a sheet shows
 * its lines. Save as .xls writes the listed sheets to a workbook with PoiWorkBookXLSHelper. What a
 * validation throws is shown in the status line.
 */
package com.valrotra.validator.ui.home;

import com.valrotra.jCComponents.ruleReg.Specification;
import com.valrotra.validator.ui.utility.PoiWorkBookXLSHelper;
import com.valrotra.validator.validatorapi.FileType;
import com.valrotra.validator.validatorapi.GUIProperty;
import com.valrotra.validator.validatorapi.ValidatorImpl;
import com.valrotra.validator.validatorapi.ValidatorInterface.FileSheet;
import com.valrotra.verify.tprocessor.impl.renderer.RendererFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.concurrent.Task;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.stage.DirectoryChooser;
import javafx.stage.FileChooser;
import javafx.stage.Window;

import org.apache.log4j.Logger;

public class HomeController {

    private static final Logger logger = Logger.getLogger(HomeController.class);

    /**
     * These labels are both what the input type box shows and the values compared in chooseInput,
     * property and validate, so each check follows any change to the text.
     */
    static final String INSTANCE = "XBRL instance";
    static final String SCHEMA = "Taxonomy schema";
    static final String INLINE = "Inline XBRL files";

    @FXML ChoiceBox<String> inputType;
    @FXML TextField inputFiles;
    @FXML ListView<String> specifications;
    @FXML CheckBox disableSchemaValidation;
    @FXML CheckBox preloadTaxonomy;
    @FXML CheckBox generateTableLayout;
    @FXML ChoiceBox<RendererFactory.TableRendererType> tableRendererType;
    @FXML TextField uriMapping;
    @FXML TextField flpType;
    @FXML TextField flpFile;
    @FXML TextField parameterFile;
    @FXML Button validateButton;
    @FXML Button saveButton;
    @FXML ListView<FileSheet> sheets;
    @FXML TextArea sheetContent;
    @FXML Label status;

    /** the property of the last validation, which knows the delimiter of its sheets */
    private GUIProperty lastProperty;

    @FXML
    void initialize() {
        inputType.setItems(FXCollections.observableArrayList(INSTANCE, SCHEMA, INLINE));
        inputType.setValue(INSTANCE);
        // The list shows the enum constants' names, and property() hands the selected names on as
        // strings.
        List<String> names = new ArrayList<String>();
        for (Specification specification : Specification.values()) {
            names.add(specification.name());
        }
        specifications.setItems(FXCollections.observableArrayList(names));
        specifications.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        tableRendererType.setItems(FXCollections.observableArrayList(RendererFactory.TableRendererType.values()));
        tableRendererType.setValue(RendererFactory.TableRendererType.HTML);
        // The format box can be changed only while the table layout box is ticked, but property()
        // still passes its value when the box is unticked.
        tableRendererType.disableProperty().bind(generateTableLayout.selectedProperty().not());
        // Saving stays off until a validation has listed at least one sheet.
        saveButton.setDisable(true);
        sheets.setCellFactory(list -> new javafx.scene.control.ListCell<FileSheet>() {
            @Override
            protected void updateItem(FileSheet sheet, boolean empty) {
                super.updateItem(sheet, empty);
                // Cells are reused as the list scrolls, so an empty cell must clear its text or it
                // would keep showing an earlier sheet's path.
                setText(empty || sheet == null ? null : sheet.getPath());
            }
        });
        // A cleared selection, as when the list is emptied before a new run, reaches showSheet as
        // null and empties the text area.
        sheets.getSelectionModel().selectedItemProperty().addListener((observable, old, sheet) -> showSheet(sheet));
    }

    private Window window() {
        // Works only once the controller's scene is shown in a window.
        return validateButton.getScene().getWindow();
    }

    @FXML
    void chooseInput() {
        FileChooser chooser = new FileChooser();
        if (INLINE.equals(inputType.getValue())) {
            // A cancelled dialog returns null and leaves the field's text as it was.
            List<File> files = chooser.showOpenMultipleDialog(window());
            if (files != null) {
                List<String> paths = new ArrayList<String>();
                for (File file : files) {
                    paths.add(file.getAbsolutePath());
                }
                // The paths are joined with the platform path separator, which property() splits
                // on again; on Unix "/a.html" and "/b.html" become "/a.html:/b.html".
                inputFiles.setText(String.join(File.pathSeparator, paths));
            }
        } else {
            setPath(inputFiles, chooser.showOpenDialog(window()));
        }
    }

    @FXML
    void chooseUriMapping() {
        setPath(uriMapping, new DirectoryChooser().showDialog(window()));
    }

    @FXML
    void chooseFlpFile() {
        setPath(flpFile, new FileChooser().showOpenDialog(window()));
    }

    @FXML
    void chooseParameterFile() {
        setPath(parameterFile, new FileChooser().showOpenDialog(window()));
    }

    private static void setPath(TextField field, File file) {
        if (file != null) {
            field.setText(file.getAbsolutePath());
        }
    }

    private static String valueOf(TextField field) {
        String text = field.getText();
        // Blank or whitespace-only text counts as not given and yields null; any other text is
        // trimmed.
        return text == null || text.trim().isEmpty() ? null : text.trim();
    }

    /** The choices of the window as ValidatorImpl takes them. */
    GUIProperty property() {
        GUIProperty property = new GUIProperty();
        property.setSpecifications(new ArrayList<String>(specifications.getSelectionModel().getSelectedItems()));
        String files = inputFiles.getText() == null ? "" : inputFiles.getText().trim();
        if (INLINE.equals(inputType.getValue())) {
            List<File> ixbrlFiles = new ArrayList<File>();
            for (String path : files.split(File.pathSeparator)) {
                // Blank pieces are skipped, so "/a.html::/b.html" or a trailing separator still
                // gives two files.
                if (!path.trim().isEmpty()) {
                    ixbrlFiles.add(new File(path.trim()));
                }
            }
            property.setIxbrlFiles(ixbrlFiles);
        } else {
            property.setFileType(SCHEMA.equals(inputType.getValue()) ? FileType.SCHEMA : FileType.INSTANCE);
            // The one path goes in as both the instance and the schema path; the file type set
            // above tells which kind it is.
            property.setInstanceFilePath(files);
            property.setXsdFilePath(files);
        }
        property.setDisableSchemaValidation(disableSchemaValidation.isSelected());
        property.setPreloadTaxonomy(preloadTaxonomy.isSelected());
        property.setGenerateTableLayout(generateTableLayout.isSelected());
        property.setTableRendererType(tableRendererType.getValue());
        // Unlike the fields below, this text is passed as typed, untrimmed, and not turned into
        // null when blank.
        property.setUriMapPath(uriMapping.getText());
        property.setFlpType(valueOf(flpType));
        property.setFlpFilePath(valueOf(flpFile));
        property.setParameterFilePath(valueOf(parameterFile));
        return property;
    }

    @FXML
    void validate() {
        // The controls are read here on the FX thread, because call() runs on the worker thread
        // and only gets these captured values.
        final GUIProperty property = property();
        final boolean inline = INLINE.equals(inputType.getValue());
        Task<List<FileSheet>> task = new Task<List<FileSheet>>() {
            @Override
            protected List<FileSheet> call() throws Exception {
                ValidatorImpl validator = new ValidatorImpl();
                return inline ? validator.validateIXBRL(property) : validator.validateXBRL(property);
            }
        };
        // Runs on the FX thread; lastProperty is kept only after a success, so saving uses the
        // delimiter of the sheets actually listed.
        task.setOnSucceeded(event -> {
            lastProperty = property;
            sheets.setItems(FXCollections.observableArrayList(task.getValue()));
            saveButton.setDisable(task.getValue().isEmpty());
            validateButton.setDisable(false);
            status.setText("Validated: " + task.getValue().size() + " result sheet(s)");
        });
        // On failure the sheet list stays empty and saving stays off, as set below before the
        // start.
        task.setOnFailed(event -> {
            logger.error(task.getException(), task.getException());
            validateButton.setDisable(false);
            status.setText("Validation failed: " + task.getException());
        });
        // The state is reset before the task starts, and the button is disabled so a second
        // validation can't start while one runs.
        sheets.getItems().clear();
        saveButton.setDisable(true);
        validateButton.setDisable(true);
        status.setText("Validating...");
        Thread worker = new Thread(task, "validation");
        // As a daemon thread, a validation still running does not keep the program alive once the
        // window is closed.
        worker.setDaemon(true);
        worker.start();
    }

    private void showSheet(FileSheet sheet) {
        try {
            // The whole file is read at once and decoded with the platform's default charset.
            sheetContent.setText(sheet == null ? "" : new String(Files.readAllBytes(Paths.get(sheet.getPath()))));
        } catch (Exception e) {
            // The sheet is never null here, because the null case above throws nothing.
            status.setText("Can't read " + sheet.getPath() + ": " + e);
        }
    }

    @FXML
    void saveWorkbook() {
        FileChooser chooser = new FileChooser();
        // The filter only narrows what the dialog lists; a chosen name is not made to end in .xls.
        chooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("Excel workbook", "*.xls"));
        File file = chooser.showSaveDialog(window());
        if (file != null) {
            saveWorkbook(file);
        }
    }

    void saveWorkbook(File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // lastProperty is set here, because saving is enabled only by a successful validation;
            // the listed sheets are copied into a new list before being written.
            new PoiWorkBookXLSHelper(lastProperty.getDelimiter()).createWorkBook(new ArrayList<FileSheet>(sheets.getItems()), out);
            status.setText("Saved " + file.getAbsolutePath());
        } catch (Exception e) {
            logger.error(e, e);
            status.setText("Saving failed: " + e);
        }
    }
}
