/*
 * Declares a public class that has no fields or methods.
 */
package com.talnora.tstore.util;

public class EfunContant {

}
