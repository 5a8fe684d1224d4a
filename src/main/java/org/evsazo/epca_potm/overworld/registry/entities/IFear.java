package org.evsazo.epca_potm.overworld.registry.entities;

/**
 * Marker interface for fear entities.
 */
public interface IFear {
}
