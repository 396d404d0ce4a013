/*
 * Stand-in for AMap's DriveRouteResult (com.amap.api.services.route.DriveRouteResult): named by the route listener only;
 * the route search stand-in plans walks alone.
 */
package com.amap.api.services.route;

public class DriveRouteResult {
}
