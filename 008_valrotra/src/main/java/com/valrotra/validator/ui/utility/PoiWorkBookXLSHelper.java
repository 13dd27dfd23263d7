/*
 * Turns the CSV result files of a validation run into one .xls workbook written to the caller's
 * stream. createWorkBook walks the FileSheet list in order, and getSheet opens each file,
 * optionally writes a gold header row, and maps each line to a row. A file with a header gets the
 * error layout (five fields plus the rest of the line as message); a file without one gets one
 * field per cell.
 * When a file outgrows the row limit, createAnotherSheet keeps reading from the same reader into
 * sheets suffixed _1, _2 and so on. All splitting uses the delimiter given to the constructor.
 */
package com.valrotra.validator.ui.utility;

import com.valrotra.validator.validatorapi.ValidatorInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.FillPatternType;

public class PoiWorkBookXLSHelper {

    
    /**
     * This is passed to String.split, so it is read as a regular expression; the only constructor
     * always replaces this comma default.
     */
    private String delimter=",";
 
    /**
     * Six is the number of titled columns that setHeaderForSheet writes.
     */
    public static final int COLUMN_NUMBER=6;
   public PoiWorkBookXLSHelper(String delimter){
       this.delimter=delimter;
   }
    /**
     * Sheets are added in list order, so sheet order follows the FileSheet order. The stream is
     * flushed and closed here, so the caller must not write to it afterwards.
     */
    public void createWorkBook(ArrayList<ValidatorInterface.FileSheet> csvFilesPath, FileOutputStream fileOut) throws IOException {

        HSSFWorkbook workbook = new HSSFWorkbook();
        for (int i = 0; i < csvFilesPath.size(); i++) {

            getSheet(workbook, (csvFilesPath.get(i)).getPath(), i, csvFilesPath.get(i).isHeader());
        }
        workbook.write(fileOut);
        fileOut.flush();
        fileOut.close();
    }

    /**
     * Autosizes the first sheet's columns from 0 up to the last cell of its row 0, so that row
     * must exist.
     */
    private void setAutoWithHeader(HSSFWorkbook wb) {
        HSSFRow row = wb.getSheetAt(0).getRow((short) 0);
        int colNum = 0;
        while (colNum < row.getLastCellNum()) {

            wb.getSheetAt(0).autoSizeColumn(colNum);
            colNum++;
        }
    }

  private  void getSheet(HSSFWorkbook workbook, String filePath, int j,boolean header) throws IOException {

        File f = new File(filePath);
        BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(f)));

        HSSFSheet worksheet = workbook.createSheet(f.getName());
        if (header) {
            setHeaderForSheet(workbook, worksheet);
        }
        String buffer = "";
        int i = 0;
        while ((buffer = br.readLine()) != null) {
            // With a header, data lines go to rows 1, 2 and so on below the titles; without one
            // they start at row 0.
            if (header) {
                mapRowWithCSVline(workbook, worksheet, buffer, i + 1);
            } else {
                mapRowWithCSVlineFormula(workbook, worksheet, buffer, i);
            }
            ++i;

            // an .xls sheet holds at most 65536 rows; the rest goes to further sheets
            if (i >= 65535) {
                // Trace with a header: the 65535th line lands in row 65535 and i reaches 65535, so
                // rows 0 to 65535 are full. The rest of the same reader is then drained into a new
                // sheet, and when that call returns, readLine gives null and this loop ends.
                // Without a header, only rows 0 to 65534 are used before the switch.
                createAnotherSheet(br, 1, workbook, f.getName(), header);
            }
        }
          // Closing here also closes the reader that createAnotherSheet read from, since the two
          // share it.
          br.close();

    }

    /**
     * sheetNum only names the sheet. Each nested call reads on from where its caller stopped and
     * returns only when the reader is exhausted.
     */
    private  void createAnotherSheet(BufferedReader br, int sheetNum, HSSFWorkbook workbook, String fileName,boolean header) throws IOException {

        HSSFSheet worksheet = workbook.createSheet(fileName + "_" + sheetNum);
         if (header) {
        setHeaderForSheet(workbook, worksheet);
         }
        int count = 0;
        String buffer = "";
        while (((buffer = br.readLine()) != null)) {
            if (header) {
                mapRowWithCSVline(workbook, worksheet, buffer, count + 1);
            } else {
                mapRowWithCSVlineFormula(workbook, worksheet, buffer, count);
            }
            count++;

            if (count >= 65535) {
                createAnotherSheet(br, sheetNum + 1, workbook, fileName,header);
            }

        }

    }

    /**
     * Writes six titled cells into row 0, each with its own new style set to a gold foreground.
     */
    private  void setHeaderForSheet(HSSFWorkbook workbook, HSSFSheet worksheet) {
        HSSFRow row = worksheet.createRow((short) 0);

        HSSFCell cellA1 = row.createCell((short) 0);
        cellA1.setCellValue("ERROR_CODE");
        HSSFCellStyle cellStyle = workbook.createCellStyle();
        cellStyle.setFillForegroundColor(HSSFColor.HSSFColorPredefined.GOLD.getIndex());
        cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        cellA1.setCellStyle(cellStyle);
        HSSFCell cellA2 = row.createCell((short) 1);
        cellA2.setCellValue("ERROR TYPE");
        HSSFCellStyle cellStyle1 = workbook.createCellStyle();
        cellStyle1.setFillForegroundColor(HSSFColor.HSSFColorPredefined.GOLD.getIndex());
        cellStyle1.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        cellA2.setCellStyle(cellStyle1);

        HSSFCell cellA3 = row.createCell((short) 2);
        cellA3.setCellValue("LINE NUMBER");
        HSSFCellStyle cellStyle3 = workbook.createCellStyle();
        cellStyle3.setFillForegroundColor(HSSFColor.HSSFColorPredefined.GOLD.getIndex());
        cellStyle3.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        cellA3.setCellStyle(cellStyle3);

        HSSFCell cellA4 = row.createCell((short) 3);
        cellA4.setCellValue("COLUMN NUMBER");
        HSSFCellStyle cellStyle4 = workbook.createCellStyle();
        cellStyle4.setFillForegroundColor(HSSFColor.HSSFColorPredefined.GOLD.getIndex());
        cellStyle4.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        cellA4.setCellStyle(cellStyle4);

        HSSFCell cellA5 = row.createCell((short) 4);
        cellA5.setCellValue("FILE PATH");
        HSSFCellStyle cellStyle5 = workbook.createCellStyle();
        cellStyle5.setFillForegroundColor(HSSFColor.HSSFColorPredefined.GOLD.getIndex());
        cellStyle5.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        cellA5.setCellStyle(cellStyle5);
        
        HSSFCell cellA6 = row.createCell((short) 5);
        cellA6.setCellValue("ERROR MESSAGE");
        HSSFCellStyle cellStyle6 = workbook.createCellStyle();
        cellStyle6.setFillForegroundColor(HSSFColor.HSSFColorPredefined.GOLD.getIndex());
        cellStyle6.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        cellA6.setCellStyle(cellStyle6);
        

    }
    
    /*
        the below method is used to map FORMULA specification related cell data to Worksheet
        csvLine:line from csv
    */
    private void mapRowWithCSVlineFormula(HSSFWorkbook workbook, HSSFSheet worksheet, String csvLine, int rowNum) {
        // Every field gets its own cell starting at column 0, with no column limit.
        HSSFRow row = worksheet.createRow(rowNum);
        HSSFCell cellA1 ;
        String[] data = getCellsData(csvLine);
        int counter = 0;

        for (int i = 0; i < data.length; i++, counter++) {

          cellA1 = row.createCell((short) i);
            cellA1.setCellValue(data[i]);
        }
    }
    /*
    the below method is used to map error related cell data to Worksheet
    csvLine:line from csv
    */
    private void mapRowWithCSVline(HSSFWorkbook workbook, HSSFSheet worksheet, String csvLine, int rowNum) {
        HSSFRow row = worksheet.createRow(rowNum);
        HSSFCell cellA1 ;
        // Example with delimiter ",": the line "E1,Fatal,12,4,a.xml,bad, value" splits into six
        // fields. Fields 0 to 4 fill columns 0 to 4, and the rest, "bad, value", is kept whole in
        // column 5.
        String[] data = csvLine.split(delimter, COLUMN_NUMBER);
        int counter = 0;

        for (int i = 0; i < data.length && i < 5; i++, counter++) {

          cellA1 = row.createCell((short) i);
            cellA1.setCellValue(data[i]);
        }
        // Column 5 is always created; with five or fewer fields it holds an empty string.
        String message = "";
        
        // the sixth field is the rest of the line, delimiters included
        if (counter < data.length) {
            message = data[counter];
        }
          cellA1 = row.createCell((short) 5);
            cellA1.setCellValue(message);
    }
    private String[] getCellsData(String csvLine) {
        // String.split drops trailing empty fields, so "a,b,," gives two cells, while an empty
        // line gives one empty cell.
        String[] data = csvLine.split(delimter);
        return data;
    }

}
