/*
 * Shows a map route for an order, from the device's current position to the order's pickup and
 * delivery points, by walking, riding or driving. The host must call onCreate before initMap,
 * because initMap takes aMap from the MapView that onCreate builds. It then calls renderView with
 * the order and forwards the remaining lifecycle calls. Location fixes arrive in onLocationChanged
 * and feed getDistance, which either asks the listener for a distance or goes straight to
 * changeCurrentDHStatus, and that method calls searchRoute. The asynchronous route callbacks clear
 * the map, draw the first path and zoom to it, then call changeCurrentSearchPathStatus, which may
 * start a second leg from the current position to the start point. The shared state between these
 * steps is routeType and mode, the per-mode distance cache, myPoint, and the isShowTowPath,
 * currentSearchPathStatus and currentShowPathNum flags.
 */
package com.evsatro.views.orderDetail

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleObserver
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapOptions
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.LocationSource.OnLocationChangedListener
import com.amap.api.maps.MapView
import com.amap.api.maps.Projection
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.Path
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ViewOrderDetailMapBinding
import com.evsatro.global.GlobalVariables
import com.evsatro.model.Order
import com.evsatro.overlay.DrivingRouteOverlay
import com.evsatro.overlay.WalkRouteOverlay
import com.evsatro.util.AMapUtil
import com.evsatro.util.CommonUtils
import com.evsatro.util.DisplayUtils
import com.evsatro.util.RideRouteOverlay
import com.evsatro.util.SensorEventHelper
import com.evsatro.util.mapErrorMessage
import com.evsatro.util.shortToast
import com.evsatro.util.throttleClicks

/**
 * One instance serves as the map's click, marker, info-window and location-source callback and as
 * the route search listener. None of the lifecycle-named methods below carry lifecycle
 * annotations, so the host has to call them itself.
 */
class OrderDetailMapView : FrameLayout, LifecycleObserver, AMap.OnMapClickListener, AMap.OnMarkerClickListener,
    RouteSearch.OnRouteSearchListener, AMap.OnInfoWindowClickListener, LocationSource, AMapLocationListener {
    /**
     * Inflated in the constructor and attached to this view, so every binding access is valid
     * after construction.
     */
    private lateinit var viewBinding: ViewOrderDetailMapBinding
    private var onOrderDetailMapListener: OnOrderDetailMapListener? = null

    /**
     * Both ends are set by renderView; for order status "5", getDistance overwrites the start with
     * the current position.
     */
    private var mStartPoint: LatLonPoint? = null//起点，
    private var mEndPoint: LatLonPoint? = null//终点，
    /**
     * Read by the route callbacks when adding overlays, and rewritten on every searchRoute call,
     * even one that returns early on a null point.
     */
    private var isShowStartICon: Boolean = true//是否显示起点
    private var isShowEndICon: Boolean = true//是否显示终点
    private var aMap: AMap? = null
    private var mapView: MapView? = null
    private var mRouteSearch: RouteSearch? = null
    private var mWalkRouteResult: WalkRouteResult? = null// 步行线路规划结果类。
    private var mRideRouteResult: RideRouteResult? = null//，骑行线路规划结果类。
    private var mDriveRouteResult: DriveRouteResult? = null // 驾车模式查询结果。

    /**
     * Treated as a vertical pixel offset and truncated with toInt: it is the zoomToSpan padding,
     * the extra shift in setMapCenter and part of the top inset in startLocation.
     */
    var distance: Float = 0f
    /**
     * Both are assigned only in getDistance; changeCurrentSearchPathStatus dereferences them with
     * !!, so getDistance must run before a two-leg search chains its second leg.
     */
    private var routeType: Int? = null
    private var mode: Int? = null
    private var showDistanceString: String? = null//现在显示的路线距离
    /**
     * Per-mode cache: a null or empty value makes getDistance ask the listener, and a filled one
     * is reused without a request. onResume clears all three.
     */
    private var walkDistanceString: String? = null//步行距离
    private var rideDistanceString: String? = null//骑行距离
    private var diverDistanceString: String? = null//驾车距离
    private var order: Order? = null
    /**
     * True only when both order tags split into exactly two parts; getDistance forces it false for
     * status "5".
     */
    private var isShowTowPath: Boolean = false//是否显示两趟路程
    private var currentSearchPathStatus = 0//1搜索中  2搜索结束
    /**
     * Two-leg trace: the first result sets this to 1 and starts the second search; the second
     * result sets it to 2, then immediately back to 0.
     */
    private var currentShowPathNum = 0//0 是正在显示第一次  1 是显示结束准备开始显示第二次  2是显示结束。持续 重置0
    private lateinit var mSensorEventHelper: SensorEventHelper

    private var mListener: OnLocationChangedListener? = null
    private var myPoint: LatLonPoint? = null
    private var myLatLng: LatLng? = null
    /**
     * Set by setFirstLocation and consumed by the next successful fix, which then triggers the
     * initial ride search.
     */
    private var isFirstLocation = false
    private var mLocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null
    /**
     * Self-drawn position marker; it is set to null whenever the map is cleared, so the next fix
     * adds a new one.
     */
    var locationMarker: Marker? = null

    var projection: Projection? = null

    companion object {
        /**
         * Fallback coordinate used wherever myPoint, mStartPoint or mEndPoint is missing.
         */
        private const val DEFAULT_LATITUDE = 37.102
        private const val DEFAULT_LONGITUDE = 102.123
        /**
         * These codes drive the when branches; getDistance sends the listener separate type
         * strings: drive "1", walk "3", ride "4".
         */
        private const val ROUTE_TYPE_DRIVE = 2 // 驾车路径规划
        private const val ROUTE_TYPE_WALK = 3 // 步行路径规划
        private const val ROUTE_TYPE_RIDE = 4 // 骑行路径规划
        private const val SEARCH_PATH_ING = 1
        private const val SEARCH_PATH_END = 2
    }


    /**
     * The only constructor, so the view is meant to be created with attributes, for example from a
     * layout.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        viewBinding = ViewOrderDetailMapBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Registers this view as location source and click listener, wires the buttons, and turns on
     * the location layer. Without a prior onCreate, mapView is null and every aMap call here is
     * silently skipped.
     */
    fun initMap(onOrderDetailMapListener: OnOrderDetailMapListener) {
        this.onOrderDetailMapListener = onOrderDetailMapListener

        aMap = mapView?.map
        // getInfoContents returns null, so getInfoWindow's custom layout is used; it is inflated
        // anew each time a window is shown, with its title filled by renderCustomMap.
        aMap?.setInfoWindowAdapter(object : AMap.InfoWindowAdapter {
            override fun getInfoContents(p0: Marker?): View? {
                return null
            }

            override fun getInfoWindow(marker: Marker): View {
                var infoWindow = LayoutInflater.from(context).inflate(
                    R.layout.custom_info_window, null
                )
                renderCustomMap(infoWindow, marker)
                return infoWindow
            }

        })
        val myLocationStyle = MyLocationStyle()

        aMap?.setLocationSource(this) // 设置定位监听
        aMap?.setOnMapClickListener(this)
        aMap?.setOnMarkerClickListener(this)
        aMap?.setOnInfoWindowClickListener(this)
        // Registered here and unregistered in onDestroy; because the field is lateinit, calling
        // onDestroy before initMap would throw.
        mSensorEventHelper = SensorEventHelper(context)
        mSensorEventHelper.registerSensorListener()

        // If construction throws, mRouteSearch stays null, and searchRoute later dereferences it
        // with !!.
        try {
            mRouteSearch = RouteSearch(context)
            mRouteSearch?.setRouteSearchListener(this)
        } catch (e: AMapException) {
            e.printStackTrace()
        }
        // 定位、但不会移动到地图中心点，定位点依照设备方向旋转，并且会跟随设备移动
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER)
        aMap?.setMyLocationStyle(myLocationStyle)

        // Enabling the layer makes the map call activate on this LocationSource, which starts the
        // location client.
        aMap?.isMyLocationEnabled = true// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，不设置则按默认为false进行处理。
        aMap?.uiSettings?.isMyLocationButtonEnabled = false//是否显示定位按钮
        aMap?.uiSettings?.isZoomControlsEnabled = false//控制地图缩放控件的显示

        // Each mode button passes mode 0, so a cached distance for that mode skips the listener
        // request.
        viewBinding.llWalk.throttleClicks {
            getDistance(ROUTE_TYPE_WALK, 0)
        }
        viewBinding.llRide.throttleClicks {
            getDistance(ROUTE_TYPE_RIDE, 0)
        }
        viewBinding.llDiver.throttleClicks {
            getDistance(ROUTE_TYPE_DRIVE, 0)
        }
        viewBinding.llAdd.throttleClicks {
            aMap?.animateCamera(CameraUpdateFactory.zoomIn(), 200, null)
        }
        viewBinding.llSub.throttleClicks {
            aMap?.animateCamera(CameraUpdateFactory.zoomOut(), 200, null)
        }
        // Repeats the last mode, falling back to walking and mode 0, without forcing a new
        // distance request.
        viewBinding.ivRefresh.throttleClicks {
            getDistance(routeType ?: ROUTE_TYPE_WALK, mode ?: 0)
        }
        // With isFirst false, startLocation only moves the camera to the current position.
        viewBinding.ivLocation.throttleClicks {
            startLocation()
        }
    }

    /**
     * 渲染信息窗口的标题
     */
    fun renderCustomMap(infoWindow: View, marker: Marker?) {
        // Title by order status: "2" or "3" give the pickup label, "5" the delivery label, and "4"
        // picks pickup until arrive_times is positive. Any other status leaves the label empty.
        var titleText = ""
        val titleView = infoWindow.findViewById<TextView>(R.id.tv_title)
        if (order?.status ?: "" == "2" || order?.status ?: "" == "3") {
            titleText = "取货点"
        } else if (order?.status ?: "" == "5") {
            titleText = "送货点"
        } else if (order?.status ?: "" == "4") {
            titleText = if ((order?.arrive_times ?: 0L) <= 0L) "取货点" else "送货点"
        }
        // Example: with status "4", arrive_times 0 and showDistanceString "800m", the text is
        // "距取货点800m".
        titleView.setText("距" + titleText + (showDistanceString ?: ""))
    }

    fun renderView(order: Order) {
        this.order = order
        // Tags are read as longitude,latitude: "120.1,30.2" gives LatLonPoint(30.2, 120.1). A part
        // that is not numeric throws NumberFormatException.
        var startLngLat = order.get_tag.split(",")
        var endLngLat = order.customer_tag.split(",")
        isShowTowPath = startLngLat.size == 2 && endLngLat.size == 2
        // A tag that does not split into two parts falls back to the current position, or to the
        // default coordinate if there is no fix yet.
        mStartPoint =
            if (startLngLat.size == 2) LatLonPoint(startLngLat[1].toDouble(), startLngLat[0].toDouble()) else LatLonPoint(
                myPoint?.latitude ?: DEFAULT_LATITUDE, myPoint?.longitude ?: DEFAULT_LONGITUDE
            )
        mEndPoint =
            if (endLngLat.size == 2) LatLonPoint(endLngLat[1].toDouble(), endLngLat[0].toDouble()) else LatLonPoint(
                myPoint?.latitude ?: DEFAULT_LATITUDE, myPoint?.longitude ?: DEFAULT_LONGITUDE
            )
    }

    /**
     * 按路线类型发起对应的路线搜索
     * fromAndTo包含路径规划的起点和终点，mode表示对应的出行模式
     */
    private fun searchRoute(
        isShowStartIcon: Boolean = true,
        isShowEndIcon: Boolean = true,
        startPoint: LatLonPoint? = mStartPoint,
        endPoint: LatLonPoint? = mEndPoint,
        routeType: Int,
        mode: Int,
    ) {
        // The default start and end arguments are read from mStartPoint and mEndPoint at call
        // time; the second leg passes explicit points instead.
        this.isShowStartICon = isShowStartIcon
        this.isShowEndICon = isShowEndIcon
        if (startPoint == null) {
            shortToast("定位中，稍后再试...")
            return
        }
        if (endPoint == null) {
            shortToast("终点未设置")
            return
        }
        val fromAndTo = RouteSearch.FromAndTo(
            startPoint,// 起点
            endPoint// 终点
        )
        // Route types other than walk, drive and ride start no search. Results come back
        // asynchronously in the matching on*RouteSearched callback.
        when (routeType) {
            ROUTE_TYPE_WALK -> {
                val query = RouteSearch.WalkRouteQuery(fromAndTo, mode)
                mRouteSearch!!.calculateWalkRouteAsyn(query)//异步路径规划步行模式查询
            }
            ROUTE_TYPE_DRIVE -> {
                val query = RouteSearch.DriveRouteQuery(fromAndTo, mode, null, null, "")
                // 第一个参数表示路径规划的起点和终点，drivingMode表示驾车模式，
                //第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
                mRouteSearch!!.calculateDriveRouteAsyn(query)// 异步路径规划驾车模式查询
            }
            ROUTE_TYPE_RIDE -> {
                val query = RouteSearch.RideRouteQuery(fromAndTo, mode)
                mRouteSearch!!.calculateRideRouteAsyn(query)//异步路径规划骑行模式查询
            }
        }
    }


    /**
     *   当前的路线状态改变
     *   2、驾车3、步行4、骑行
     */
    fun changeCurrentDHStatus(
        isShowStartIcon: Boolean,
        isShowEndIcon: Boolean,
        routeType: Int,
        mode: Int,
        distance: String,
    ) {
        // Stores the distance both as the info-window text and in the cache of the chosen mode, so
        // later switches back to that mode skip the listener.
        showDistanceString = distance
        when (routeType) {
            ROUTE_TYPE_WALK -> {
                viewBinding.ivWalk.setImageResource(R.mipmap.icon_walk_s)
                viewBinding.ivDiver.setImageResource(R.mipmap.icon_diver_u)
                viewBinding.ivRide.setImageResource(R.mipmap.icon_ride_u)
                walkDistanceString = distance
            }
            ROUTE_TYPE_DRIVE -> {
                viewBinding.ivDiver.setImageResource(R.mipmap.icon_diver_s)
                viewBinding.ivWalk.setImageResource(R.mipmap.icon_walk_u)
                viewBinding.ivRide.setImageResource(R.mipmap.icon_ride_u)
                diverDistanceString = distance
            }
            ROUTE_TYPE_RIDE -> {
                viewBinding.ivRide.setImageResource(R.mipmap.icon_ride_s)
                viewBinding.ivWalk.setImageResource(R.mipmap.icon_walk_u)
                viewBinding.ivDiver.setImageResource(R.mipmap.icon_diver_u)
                rideDistanceString = distance

            }
        }
        // Uses the current mStartPoint and mEndPoint as route ends.
        searchRoute(isShowStartIcon, isShowEndIcon, routeType = routeType, mode = mode)

    }

    /**
     * 点击定位按钮
     */
    private fun startLocation(isFirst: Boolean = false) {
        // onLocationChanged sets myPoint just before calling with isFirst true, so this rebuilds
        // the same point and then starts a ride search.
        if (isFirst) {
            myPoint = LatLonPoint(myPoint?.latitude ?: DEFAULT_LATITUDE, myPoint?.longitude ?: DEFAULT_LONGITUDE)
            getDistance(ROUTE_TYPE_RIDE, 0)
        } else {
            // Fits the camera to the single current point. Example: screenHeight 2000 and distance
            // 400 give a top inset of (2000 - 400) / 2 = 800, with a 500 bottom inset.
            var latLngBounds =
                LatLngBounds.builder().include(LatLng(myPoint?.latitude ?: DEFAULT_LATITUDE, myPoint?.longitude ?:
                DEFAULT_LONGITUDE)).build()
            aMap?.animateCamera(
                CameraUpdateFactory.newLatLngBoundsRect(
                    latLngBounds, 100, 100, (DisplayUtils.screenHeight - distance.toInt()) / 2, 500
                )
            )
        }

        // Runs on both branches, so the map anchor always ends up shifted down by the offset.
        setMapCenter()
    }

    fun setFirstLocation() {
        isFirstLocation = true
    }

    /**
     * 设置地图中心
     */
    fun setMapCenter() {
        // Example: with a 1600-pixel-tall map and distance 400, the centre point is (1600 + 400) /
        // 2 = 1000, which is 200 pixels below the middle. This requires onCreate to have created
        // mapView.
        aMap?.setPointToCenter(mapView!!.width / 2, (mapView!!.height + distance.toInt()) / 2)
    }

    fun setNullLocationMaker() {
        locationMarker = null
    }


    /**
     * Treats 1000 as success. Only the first returned path is drawn; the old overlay is removed
     * before adding, the camera zooms to the path and points, and the two-leg state machine
     * advances last. Any other code only shows a toast and leaves the state unchanged.
     */
    override fun onDriveRouteSearched(result: DriveRouteResult?, errorCode: Int) {
        clearMap()
        if (errorCode == 1000) {
            if (result != null && result.paths != null) {
                if (result.paths.size > 0) {
                    mDriveRouteResult = result
                    val drivePath = mDriveRouteResult!!.paths[0]
                    if (drivePath == null) {
                        return
                    }
                    val drivingRouteOverlay = DrivingRouteOverlay(
                        context, aMap, drivePath, mDriveRouteResult!!.startPos, mDriveRouteResult!!.targetPos, null
                    )
                    drivingRouteOverlay.setNodeIconVisibility(false) //设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(true) //是否用颜色展示交通拥堵情况
                    drivingRouteOverlay.removeFromMap()
                    drivingRouteOverlay.addToMap(isShowStartICon, isShowEndICon)
                    drivingRouteOverlay.zoomToSpan(getLatLngBounds(drivePath), distance.toInt())
                    setMapCenter()
                    changeCurrentSearchPathStatus()
                } else {
                    CommonUtils.toast("无驾车路线规划")
                }
            } else {
                CommonUtils.toast("无驾车路线规划")
            }
        } else {
            CommonUtils.toast(mapErrorMessage(errorCode))
        }

    }


    /**
     * 返回包含路线、起点、终点和当前位置的经纬度范围
     */
    private fun getLatLngBounds(path: Path): LatLngBounds {
        val latLngBuilder = LatLngBounds.builder()
        for (point in path.polyline) {
            latLngBuilder.include(AMapUtil.convertToLatLng(point))
        }
        latLngBuilder.include(LatLng(mStartPoint?.latitude ?: DEFAULT_LATITUDE, mStartPoint?.longitude ?:
        DEFAULT_LONGITUDE))
        latLngBuilder.include(LatLng(mEndPoint?.latitude ?: DEFAULT_LATITUDE, mEndPoint?.longitude ?:
        DEFAULT_LONGITUDE))
        latLngBuilder.include(LatLng(myPoint?.latitude ?: DEFAULT_LATITUDE, myPoint?.longitude ?: DEFAULT_LONGITUDE))
        return latLngBuilder.build()
    }

    /**
     * Follows the same success and error handling as the drive callback, drawing only the first
     * walking path.
     */
    override fun onWalkRouteSearched(result: WalkRouteResult?, errorCode: Int) {
        clearMap()
        if (errorCode == 1000) {
            if (result != null && result.paths != null) {
                if (result.paths.size > 0) {
                    mWalkRouteResult = result
                    val walkPath = result.paths[0] ?: return
                    val walkRouteOverlay = WalkRouteOverlay(
                        context, aMap, walkPath, result.startPos, result.targetPos
                    )
                    walkRouteOverlay.removeFromMap()
                    walkRouteOverlay.addToMap(isShowStartICon, isShowEndICon)
                    walkRouteOverlay.zoomToSpan(getLatLngBounds(walkPath), distance.toInt())
                    setMapCenter()
                    val dis = walkPath.distance.toInt()
                    val dur = walkPath.duration.toInt()
                    AMapUtil.getFriendlyTime(dur)
                    AMapUtil.getFriendlyLength(dis)
                    changeCurrentSearchPathStatus()
                } else {
                    CommonUtils.toast("无步行路线规划")
                }
            } else {
                CommonUtils.toast("无步行路线规划")
            }
        } else {
            CommonUtils.toast(mapErrorMessage(errorCode))
        }

    }


    /**
     * Follows the same handling as the walk callback, but does not call setMapCenter after
     * zooming.
     */
    override fun onRideRouteSearched(result: RideRouteResult?, errorCode: Int) {
        clearMap()
        if (errorCode == 1000) {
            if (result != null && result.paths != null) {
                if (result.paths.size > 0) {
                    mRideRouteResult = result
                    val ridePath = mRideRouteResult!!.paths[0] ?: return
                    val rideRouteOverlay = RideRouteOverlay(
                        context, aMap, ridePath, mRideRouteResult!!.startPos, mRideRouteResult!!.targetPos, 0
                    )
                    rideRouteOverlay.removeFromMap()
                    rideRouteOverlay.addToMap(isShowStartICon, isShowEndICon)
                    rideRouteOverlay.zoomToSpan(getLatLngBounds(ridePath), distance.toInt())
                    val dis = ridePath.distance.toInt()
                    val dur = ridePath.duration.toInt()
                    AMapUtil.getFriendlyTime(dur)
                    AMapUtil.getFriendlyLength(dis)
                    changeCurrentSearchPathStatus()
                } else {
                    CommonUtils.toast("无骑行路线规划")
                }
            } else {
                CommonUtils.toast("无骑行路线规划")
            }
        } else {
            CommonUtils.toast(mapErrorMessage(errorCode))
        }
    }

    /**
     * Bus routes are never requested by searchRoute, so this callback has nothing to handle.
     */
    override fun onBusRouteSearched(p0: BusRouteResult?, p1: Int) {
    }


    /**
     * While the second leg of a two-leg route is being searched, the map is kept so the first leg
     * stays visible. Every other case clears all overlays, including the position marker, and
     * drops its reference.
     */
    private fun clearMap() {
        if (isShowTowPath) {
            if (currentSearchPathStatus == 1) {

            } else {
                aMap!!.clear()
                locationMarker = null
            }

        } else {
            aMap!!.clear()
            locationMarker = null
        }
    }

    /**
     * Trace with two legs: the first result sets the count to 1 and the status to searching, then
     * searches from the current position to the start point without end icons. The second result
     * finds the status still searching, so clearMap keeps the first leg; the count then reaches 2,
     * the status ends and the count resets to 0. With one leg, each result just marks the search
     * ended.
     */
    private fun changeCurrentSearchPathStatus() {
        if (isShowTowPath) {
            currentShowPathNum++
            if (currentShowPathNum == 1) {
                currentSearchPathStatus = SEARCH_PATH_ING
                searchRoute(
                    isShowStartIcon = false,
                    isShowEndIcon = false,
                    startPoint = LatLonPoint(
                        myPoint?.latitude ?: DEFAULT_LATITUDE, myPoint?.longitude ?: DEFAULT_LONGITUDE
                    ),
                    endPoint = LatLonPoint(
                        mStartPoint?.latitude ?: DEFAULT_LATITUDE, mStartPoint?.longitude ?: DEFAULT_LONGITUDE
                    ),
                    routeType = routeType!!,
                    mode = mode!!
                )
            } else if (currentShowPathNum == 2) {
                currentSearchPathStatus = SEARCH_PATH_END
                currentShowPathNum = 0
            }
        } else {
            currentSearchPathStatus = SEARCH_PATH_END
        }
    }


    /**
     * Clearing the cache means the next mode selection after returning asks the listener for fresh
     * distances.
     */
    fun onResume() {
        mapView?.onResume()
        walkDistanceString = null
        rideDistanceString = null
        diverDistanceString = null
    }


    fun onPause() {
        mapView?.onPause()
    }

    fun onSaveInstanceState(outState: Bundle?) {
        mapView?.onSaveInstanceState(outState)
    }

    /**
     * Stops and destroys the location client but keeps the reference.
     */
    fun onDestroy() {
        mapView?.onDestroy()
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()
        mSensorEventHelper.unRegisterSensorListener()
    }

    /**
     * Builds a fresh MapView, replacing any earlier one in the container. If the user's tag parses
     * as longitude,latitude, the camera starts there at zoom 10; a parse failure is caught and the
     * default camera is used.
     */
    fun onCreate(savedInstanceState: Bundle?) {
        val aMapOptions = AMapOptions()
        val userLngLat = (GlobalVariables.user.tag ?: "").split(",")
        if (userLngLat.size == 2) {
            try {
                aMapOptions.camera(
                    CameraPosition(
                        LatLng(userLngLat[1].toDouble(), userLngLat[0].toDouble()), 10f, 0f, 0f
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mapView = MapView(context, aMapOptions)
        viewBinding.flMapView.removeAllViews()
        viewBinding.flMapView.addView(mapView)
        mapView?.onCreate(savedInstanceState)
    }

    override fun onInfoWindowClick(p0: Marker?) {
    }

    /**
     * Returning true consumes marker clicks, so the map's default click handling does not run.
     */
    override fun onMarkerClick(p0: Marker?): Boolean {
        return true
    }

    override fun onMapClick(p0: LatLng?) {
    }

    /**
     * Throws if onCreate has not created the MapView yet.
     */
    fun getMapView(): MapView = mapView!!
    fun getBottomView(): ConstraintLayout = viewBinding.clMapView
    fun setBottomTranslationY(translationY: Float) {
        viewBinding.clMapView.translationY = translationY
    }


    /**
     * 在更改模式或者点击定位，用户位置发生变化的时候
     * @param routeType 2驾车3步行4骑行
     */
    private fun getDistance(routeType: Int, mode: Int, needGetDistance: Boolean = false) {
        if (order?.status ?: "" == "5") {//只要起点
            isShowTowPath = false
            isShowStartICon = false
            isShowEndICon = true
            mStartPoint = LatLonPoint(
                myPoint?.latitude ?: DEFAULT_LATITUDE,
                myPoint?.longitude ?: DEFAULT_LONGITUDE
            )
        } else {
            isShowStartICon = true
            isShowEndICon = true
        }
        this.routeType = routeType
        this.mode = mode
        var type = "1"
        var distanceText: String = ""
        var isNeedGet = false
        when (routeType) {
            ROUTE_TYPE_WALK -> {
                isNeedGet = (walkDistanceString ?: "") == ""
                distanceText = walkDistanceString ?: ""
                type = "3"
            }
            ROUTE_TYPE_DRIVE -> {
                isNeedGet = (diverDistanceString ?: "") == ""
                distanceText = diverDistanceString ?: ""
                type = "1"
            }
            ROUTE_TYPE_RIDE -> {
                isNeedGet = (rideDistanceString ?: "") == ""
                distanceText = rideDistanceString ?: ""
                type = "4"
            }
            else -> return
        }
        // needGetDistance forces a request even when the mode has a cached distance;
        // onLocationChanged sets it after the device has moved.
        if (isNeedGet || needGetDistance) {
            // Sent as latitude,longitude, the reverse of the tag order; with no fix the string is
            // just ",".
            val point = "${myPoint?.latitude ?: ""},${myPoint?.longitude ?: ""}"
            onOrderDetailMapListener?.onRequestDistance(
                routeType,
                mode,
                point,
                type,
                isShowStartICon,
                isShowEndICon
            )
        } else {
            changeCurrentDHStatus(isShowStartICon, isShowEndICon, routeType, mode, distanceText)
        }
    }

    //激活定位
    override fun activate(p0: OnLocationChangedListener?) {
        mListener = p0
        if (mLocationClient == null) {
            try {
                mLocationClient = AMapLocationClient(context)
                mLocationOption = AMapLocationClientOption()
                mLocationClient?.setLocationListener(this)
                mLocationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                mLocationOption?.interval = 1000// 时间间隔
                mLocationOption?.isSensorEnable = true// 使用设备传感器
                mLocationOption?.deviceModeDistanceFilter = 30f// 设置定位距离
                Log.d("WJ", "activate() called with: listener = $mLocationOption")
                mLocationClient?.setLocationOption(mLocationOption)
                mLocationClient?.startLocation()

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //停止定位
    override fun deactivate() {
        // Nulling the listener makes onLocationChanged ignore fixes until the next activate.
        mListener = null
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()
        mLocationClient = null
    }

    override fun onLocationChanged(amapLocation: AMapLocation?) {

        // Error code 0 is a successful fix; other codes are only logged.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.errorCode == 0) {
                myPoint = LatLonPoint(amapLocation.latitude, amapLocation.longitude)
                // On the first fix myLatLng equals the fix, so the distance check below finds 0
                // and only startLocation(true) requests a route.
                if (isFirstLocation) {//第一次定位
                    myLatLng = LatLng(amapLocation.latitude, amapLocation.longitude)
                    startLocation(true)
                    isFirstLocation = false
                }
                // Straight-line distance in metres from the last reference point. Example: a 35 m
                // move resets the reference and forces a new distance request in the last mode; a
                // 20 m move does not.
                var distance = AMapUtils.calculateLineDistance(
                    LatLng(amapLocation.latitude, amapLocation.longitude),
                    myLatLng
                )
                if (distance > 29) {
                    myLatLng = LatLng(amapLocation.latitude, amapLocation.longitude)
                    getDistance(routeType ?: ROUTE_TYPE_RIDE, mode ?: 0, true)
                }
                val location = LatLng(amapLocation.latitude, amapLocation.longitude)

                // A marker is added only when none exists, for example after clearMap, and is
                // handed to the sensor helper for rotation.
                if (locationMarker == null) {
                    locationMarker = aMap!!.addMarker(
                        MarkerOptions()
                            .position(location)
                            .title("测试")
                            .rotateAngle(amapLocation.bearing)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_location))
                            .anchor(0.5f, 0.5f)
                            .setFlat(true)
                    )
                    mSensorEventHelper.setCurrentMarker(locationMarker)
                }
                //修改自己的位置坐标
                startChangeLocation(location)
                // Shown on every fix, so the info window with renderCustomMap's title stays open
                // above the position.
                locationMarker!!.showInfoWindow()
            } else {
                var errText = "定位失败," + amapLocation.errorCode + ": " + amapLocation.errorInfo
                Log.e("AmapErr", errText)
                //定位失败
            }
        }
    }

    /**
     * 将定位标记固定在屏幕位置后移动地图到新位置
     */
    private fun startMoveLocationAndMap(latLng: LatLng) {
        if (projection == null) {
            projection = aMap!!.projection
        }
        if (locationMarker != null && projection != null) {
            val markerLocation = locationMarker!!.position
            val screenPosition: Point = aMap!!.projection.toScreenLocation(markerLocation)
            locationMarker!!.setPositionByPixels(screenPosition.x, screenPosition.y)
        }
        aMap!!.animateCamera(CameraUpdateFactory.changeLatLng(latLng), 1000, null)
    }

    /**
     * 位置变化时移动定位标记
     */
    private fun startChangeLocation(latLng: LatLng) {
        // The marker is moved only when its position actually differs from the new fix.
        if (locationMarker != null) {
            val curLatLng = locationMarker!!.position
            if (curLatLng == null || curLatLng != latLng) {
                locationMarker!!.position = latLng
            }
        }
    }

    /**
     * Has no effect until a position marker exists.
     */
    fun setAngleLocation(angle: Float) {
        locationMarker?.rotateAngle = angle
    }

}
