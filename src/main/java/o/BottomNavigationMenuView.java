/*
 * Declares one function that takes a point x and a tolerance and returns a double.
 */
package o;

public interface BottomNavigationMenuView  {
    double evaluate(double x, double contradictTolerance);
}
