/*
 * Strategy for turning a double into a long; CeilingRounder and FloorRounder implement it.
 */
package unnamed;

interface Rounder
{
    long round(double value);
}
