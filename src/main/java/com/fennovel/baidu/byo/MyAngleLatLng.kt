/*
 * Converts a latitude/longitude in degrees into radians and two local Earth radii, then uses them
 * for flat-plane bearing and offset calculations. Both calculations read only their parameters'
 * fields, never the receiver's. getEnlargeLatLng returns a new instance built through the same
 * constructor.
 */
package com.fennovel.baidu.byo

class MyAngleLatLng {

    companion object {
        /**
         * 地球赤道半径
         */
        private val EQUATOR_RADIUS = 6378137.0
        /**
         * 地球极半径
         */
        private val POLAR_RADIUS = 6356725.0
    }

    private val radLatitude: Double
    private val radLongitude: Double
    private val meridianRadius: Double
    private val parallelRadius: Double

    @JvmField
    val myLatLng: MyLatLng

    constructor(myLatLng: MyLatLng) : this(myLatLng.latitude, myLatLng.longitude)

    constructor(latitude: Double, longitude: Double) {
        radLongitude = longitude * Math.PI / 180
        radLatitude = latitude * Math.PI / 180
        this.myLatLng = MyLatLng(latitude, longitude)
        /**
         * 该地点的经线半径
         */
        this.meridianRadius = POLAR_RADIUS + (90 - latitude) * (EQUATOR_RADIUS - POLAR_RADIUS) / 90
        /**
         * 该地点的纬线半径
         */
        this.parallelRadius = meridianRadius * Math.cos(radLatitude)
    }

    /**
     * 以地球大地坐标系为基础
     * 获取aLatLng到bLatLng之间的方向角
     *
     * @param aLatLng
     * @param bLatLng
     * @return
     */
    fun getAngle(aLatLng: MyAngleLatLng, bLatLng: MyAngleLatLng): Double {
        // The atan result lies in 0..90 degrees, and the branches below turn it into a bearing
        // clockwise from north in 0..360. For example, from (0,0) to (-1,-1) both radii equal
        // 6378137, so the ratio is 1 and atan gives 45. The south-west branch then returns 225.
        var angle = Math.atan(
                Math.abs((bLatLng.radLongitude - aLatLng.radLongitude) * aLatLng.parallelRadius
                        / ((bLatLng.radLatitude - aLatLng.radLatitude) * aLatLng.meridianRadius))
        ) * 180 / Math.PI
        val deltaX = bLatLng.myLatLng.longitude - aLatLng.myLatLng.longitude
        val deltaY = bLatLng.myLatLng.latitude - aLatLng.myLatLng.latitude

        if (deltaX > 0 && deltaY <= 0) {
            angle = 90 - angle + 90
        } else if (deltaX <= 0 && deltaY < 0) {
            angle += 180
        } else if (deltaX < 0 && deltaY >= 0) {
            angle = 270 + (90 - angle)
        }
        return angle
    }

    /**
     * 以地球大地坐标系为基础
     * 获取从latLng出发，方向为angle，距离为distance的点（latLng + angle + distance -> ?）
     *
     * @param latLng
     * @param distance   单位千米
     * @param angle
     * @return
     */
    fun getEnlargeLatLng(latLng: MyAngleLatLng, distance: Double, angle: Double): MyAngleLatLng {
        var distance = distance
        distance *= 1000.0
        // Sine gives the east offset and cosine the north offset, so angle 0 moves north and 90
        // moves east, both in metres.
        val deltaX = Math.sin(angle * Math.PI / 180) * distance
        val deltaY = Math.cos(angle * Math.PI / 180) * distance
        val longtitude = (deltaX / latLng.parallelRadius + latLng.radLongitude) * 180 / Math.PI
        val latitude = (deltaY / latLng.meridianRadius + latLng.radLatitude) * 180 / Math.PI
        return MyAngleLatLng(latitude, longtitude)
    }

}
