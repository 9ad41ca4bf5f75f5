/*
 * Declares an empty class with no fields or methods.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

public class VerSistemaNotas {
}
