/*
 * Empty public class: no fields, no methods, only the default constructor.
 */
package com.gartatra.dealer.bean.dealer.order;

public class ArchiveInfoImages {
}
