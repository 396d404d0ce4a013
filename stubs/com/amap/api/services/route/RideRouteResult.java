/*
 * Stand-in for AMap's RideRouteResult (com.amap.api.services.route.RideRouteResult): named by the route listener only;
 * the route search stand-in plans walks alone.
 */
package com.amap.api.services.route;

public class RideRouteResult {
}
