/*
 * Declares a public class that has no members of its own.
 */
package com.gartatra.dealer.bean.dealer;

public class EditCreditImages {
}
