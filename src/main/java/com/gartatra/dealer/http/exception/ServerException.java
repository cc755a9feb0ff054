/*
 * Unchecked exception that carries a server code and message as public fields.
 */
package com.gartatra.dealer.http.exception;

public class ServerException extends RuntimeException {
    public int code;
    public String message;
}
