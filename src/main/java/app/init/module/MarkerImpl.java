/*
 * Empty implementation of ModuleLoader.Marker that adds no members.
 */
package app.init.module;

public class MarkerImpl implements ModuleLoader.Marker {
}
