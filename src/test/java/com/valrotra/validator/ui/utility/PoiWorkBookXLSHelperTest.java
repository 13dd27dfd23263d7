/*
 * Validates an invalid instance for FORMULA, writes the returned sheets to an .xls file with
 * PoiWorkBookXLSHelper, and reads the file back with HSSF. It checks the sheet count, the first
 * sheet's name and emptiness, the schema sheet's header row, and its error row.
 */
package com.valrotra.validator.ui.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.valrotra.validator.validatorapi.FileType;
import com.valrotra.validator.validatorapi.GUIProperty;
import com.valrotra.validator.validatorapi.ValidatorImpl;
import com.valrotra.validator.validatorapi.ValidatorInterface.FileSheet;

class PoiWorkBookXLSHelperTest {

	@TempDir
	File dir;

	/**
	 * Reads cells 0 to getLastCellNum minus one, since getLastCellNum is one past the last index.
	 * It assumes every cell in that range exists and holds a string.
	 */
	static List<String> cells(HSSFRow row) {
		List<String> cells = new ArrayList<>();
		for (int i = 0; i < row.getLastCellNum(); i++) {
			cells.add(row.getCell(i).getStringCellValue());
		}
		return cells;
	}

	@Test
	void writesASheetPerResultFile() throws Exception {
		GUIProperty property = new GUIProperty();
		property.setSpecifications(new ArrayList<>(List.of("FORMULA")));
		property.setFileType(FileType.INSTANCE);
		property.setInstanceFilePath("src/test/resources/taxonomy/instance-invalid.xbrl");
		ArrayList<FileSheet> sheets = new ValidatorImpl().validateXBRL(property);

		File out = new File(dir, "results.xls");
		// The helper gets the delimiter that the validation left on the property.
		new PoiWorkBookXLSHelper(property.getDelimiter()).createWorkBook(sheets, new FileOutputStream(out));

		try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(out))) {
			assertEquals(3, workbook.getNumberOfSheets());
			assertEquals("FORMULAout.csv", workbook.getSheetAt(0).getSheetName());
			// POI reports -1 as the last row number of a sheet with no rows, so FORMULAout.csv
			// must be empty.
			assertEquals(-1, workbook.getSheetAt(0).getLastRowNum());
			HSSFSheet schema = workbook.getSheet("XBRL_SCHEMA.csv");
			assertEquals(List.of("ERROR_CODE", "ERROR TYPE", "LINE NUMBER", "COLUMN NUMBER", "FILE PATH", "ERROR MESSAGE"),
					cells(schema.getRow(0)));
			List<String> error = null;
			// Row 0 is the header. When several rows have type E, the last one is kept.
			for (int i = 1; i <= schema.getLastRowNum(); i++) {
				if ("E".equals(schema.getRow(i).getCell(1).getStringCellValue())) {
					error = cells(schema.getRow(i));
				}
			}
			// The first five columns are compared exactly. The message is checked only by its
			// start and end, because its middle names the elements involved.
			assertEquals(List.of("-1", "E", "19", "63", "instance-invalid.xbrl"), error.subList(0, 5));
			assertTrue(error.get(5).startsWith("cvc-complex-type.2.4.a: Invalid content was found starting with element")
					&& error.get(5).endsWith("is expected."), error.get(5));
		}
	}
}
