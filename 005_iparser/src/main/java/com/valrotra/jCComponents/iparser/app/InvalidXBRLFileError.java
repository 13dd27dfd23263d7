/*
 * Error subclass that only carries a message, so it passes through catch (Exception) blocks.
 */
package com.valrotra.jCComponents.iparser.app;

public class InvalidXBRLFileError extends Error {

    public InvalidXBRLFileError(String msg) {
        super(msg);
    }
}
