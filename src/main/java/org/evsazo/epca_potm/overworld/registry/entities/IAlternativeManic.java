package org.evsazo.epca_potm.overworld.registry.entities;

/**
 * Marker interface for alternative manic entities.
 */
public interface IAlternativeManic {
}
