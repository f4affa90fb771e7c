/*
 * Empty class with no members, holding no state or behaviour.
 */
package app.device.uuid;

final class Placeholder {
    /*空实现*/
}
