package org.evsazo.epca_potm.overworld.registry.entities;

/**
 * Marker interface for alternative infested entities.
 */
public interface IAlternativeInfested {
}
