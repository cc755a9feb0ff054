/*
 * Declares an empty class with no fields or methods.
 */
package com.gartatra.dealer.upload;

public class UploadPlaceholder {
}
