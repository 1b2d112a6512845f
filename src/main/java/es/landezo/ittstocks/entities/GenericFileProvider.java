/*
 * Subclasses the androidx FileProvider unchanged, so all behavior is inherited.
 */
package es.landezo.ittstocks.entities;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {}
