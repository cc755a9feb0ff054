/*
 * Declares a public class with no fields, constructors or methods of its own.
 */
package com.gartatra.dealer.bean.credit;

public class CreditCarBean {
}
