package org.evsazo.epca_potm.overworld.registry.entities;

/**
 * Marker interface for alternative hijacked entities.
 */
public interface IAlternativeHijacked {
}
