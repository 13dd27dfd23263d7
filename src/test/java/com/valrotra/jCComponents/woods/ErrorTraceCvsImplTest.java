/*
 * Writes one error and one warning to a CSV trace, then checks the counts and the exact lines in
 * the trace file.
 */
package com.valrotra.jCComponents.woods;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ErrorTraceCvsImplTest {

	@TempDir
	Path dir;

	@Test
	void writesErrorsAndWarningsAndCountsThem() throws Exception {
		ErrorTraceCvsImpl trace = new ErrorTraceCvsImpl(dir.toString(), "XBRL");
		trace.hoardError("xbrl.4.6", 3, 7, "Fact has no unit", null, "a.xbrl");
		// The message holds a comma and a newline to test how the line is written.
		trace.hoardWarning("xbrl.5.1", 9, 2, "Label missing,\nsecond line", null, "a.xsd");
		trace.close();

		assertEquals(1, trace.getErrorCount());
		assertEquals(1, trace.getWarningCount());
		List<String> lines = Files.readAllLines(Paths.get(trace.getErrors()));
		// Each line reads code, severity, line, column, file, message. The newline in the message
		// becomes a space, so every entry stays on one line.
		assertEquals(List.of("xbrl.4.6,E,3,7,a.xbrl,Fact has no unit",
				"xbrl.5.1,W,9,2,a.xsd,Label missing, second line"), lines);
	}
}
