/*
 * Finds the answer sheet's square marks in a camera frame and passes the four corner marks on to
 * answer reading. analyseMat drives the path: findContoursWithCanny extracts edge contours,
 * getSquareContours keeps deduplicated four-sided convex shapes whose area is tied to the frame
 * height, and when exactly fifteen remain getEdgePoints picks the outermost ones for
 * AnswersAnalyzer. The shared analyzing flag gates frames: new frames are dropped while it is set,
 * and onCompleted must clear it. The remaining helpers build guide boxes, draw labels and lines,
 * and supply drawing colours.
 */
package com.tl.okyanusiletisim.omr

import android.app.Activity
import android.util.Log
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.opencv.android.CameraBridgeViewBase
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point
import org.opencv.core.Rect
import org.opencv.core.Scalar
import org.opencv.imgproc.Imgproc

object OmrAnalyzer {
    private val scope: CoroutineScope by lazy { CoroutineScope(Dispatchers.Default) }
    private var guideRectangles: List<Rect>? = null
    var analyzing = false

    fun analyseMat(
        activity: Activity?,
        openCvCameraView: CameraBridgeViewBase?,
        matRgba: Mat,
        matGray: Mat,
        tcOgrenci: String
    ): Any = synchronized(this) {
        // Frames arriving while a previous analysis is still pending are dropped; the flag is
        // cleared only on the early return below or by onCompleted.
        if (analyzing) {
            Log.i("analyzing_", "->analyseMat() analyzing=true return")
        } else {
            // Blocks until the analysis launched on the default dispatcher has finished
            runBlocking {
                // The flag is raised inside the coroutine, and the lock plus runBlocking keep any
                // other analyseMat call waiting until this coroutine ends, so the check above sees
                // the flag set.
                launch(Dispatchers.Default) {
                    analyzing = true
                    val contours: List<MatOfPoint> = findContoursWithCanny(matGray, matRgba)
                    // The frame height scales the accepted area range of each square; see
                    // isRectangle.
                    val squareContours = getSquareContours(contours, matRgba.height())
                    // Candidates are outlined in a fresh random colour every frame before the
                    // count check, so frames that are rejected still show what was found.
                    Imgproc.drawContours(matRgba, squareContours, -1, randomScalar(), 4)

                    // A null result, meaning nothing was found, also fails this test and ends the
                    // attempt.
                    if (squareContours?.size != 15) {
                        Log.i("analyzing_", "squareContours?.size: ${squareContours?.size} return")
                        analyzing = false
                        return@launch
                    }

                    val edgePoints = getEdgePoints(squareContours = squareContours)

                    Imgproc.drawContours(matRgba, edgePoints, -1, greenScalar(), 3)
                    // The flag stays set until AnswersAnalyzer calls onCompleted; if that callback
                    // is never invoked, every later frame is dropped.
                    AnswersAnalyzer(edgePoints).getStudentAnswers(
                        activity,
                        openCvCameraView,
                        matRgba,
                        tcOgrenci,
                        onCompleted = { analyzing = false }
                    )
                }
            }
        }
        // Both branches return Unit, so the Any result carries no data.
        Unit
    }

    /**
     * The comparisons are strict, so a point exactly on the border counts as outside.
     */
    private fun isRectContains(rect: Rect, point: Point): Boolean =
        rect.x < point.x && point.x < rect.x + rect.width && rect.y < point.y && point.y < rect.y + rect.height

    /**
     * Builds four 60-pixel boxes centred at fixed fractions of the frame near its corners. Example
     * for 1280x720: the top-left box centres at (211, 124) and starts at (181, 94).
     */
    private fun createGuideRects(mat: Mat): List<Rect> {
        val width = mat.cols()
        val height = mat.rows()

        return listOf(
            generateRect(
                width = width,
                height = height,
                widthFactor = 0.16484375,
                heightFactor = 0.17291667
            ),
            generateRect(
                width = width,
                height = height,
                widthFactor = 0.85625,
                heightFactor = 0.17291667
            ),
            generateRect(
                width = width,
                height = height,
                widthFactor = 0.16484375,
                heightFactor = 0.86355167
            ),
            generateRect(
                width = width,
                height = height,
                widthFactor = 0.85625,
                heightFactor = 0.86355167
            )
        )
    }

    private fun generateRect(
        width: Int,
        height: Int,
        widthFactor: Double,
        heightFactor: Double
    ): Rect {
        // The product is truncated before the half size is subtracted, so near an edge x or y can
        // come out negative.
        return Rect().apply {
            x = (width * widthFactor).toInt() - 30
            y = (height * heightFactor).toInt() - 30
            this.width = 60
            this.height = 60
        }
    }

    /**
     * Writes each contour's list index at its centroid, which makes the list order visible on the
     * frame.
     */
    private fun putNumbers(squareContours: List<MatOfPoint>, matRgba: Mat) {
        squareContours.forEachIndexed { index, square ->
            Imgproc.putText(
                matRgba,
                index.toString(),
                getCenterMatOfPoint(square),
                Imgproc.FONT_HERSHEY_PLAIN,
                2.0,
                Scalar(
                    255.0,
                    0.0,
                    255.0
                ),
                2
            )
        }
    }

    private fun drawContours() {
    }

    internal fun getEdgePoints(squareContours: List<MatOfPoint>): List<MatOfPoint> {
        Log.i("analyzing_", "->getEdgePoints()")
        // Sorting by centroid x puts the leftmost marks first, so topFive holds the five leftmost
        // and bottomFive the five rightmost; with fifteen marks the middle five are ignored. At
        // least five entries are needed, or subList throws.
        val xSortedPoints = squareContours.sortedBy {
            getCenterMatOfPoint(it).x
        }

        val topFive =
            xSortedPoints.subList(0, 5)
        val bottomFive = xSortedPoints.subList(xSortedPoints.lastIndex - 4, xSortedPoints.lastIndex + 1)

        // In image coordinates the smallest y is the uppermost mark and the largest y the lowest.
        val firstPoint = bottomFive.minBy {
            getCenterMatOfPoint(it).y
        }
        val secondPoint = bottomFive.maxBy {
            getCenterMatOfPoint(it).y
        }

        val thirdPoint = topFive.minBy {
            getCenterMatOfPoint(it).y
        }
        val forthPoint = topFive.maxBy {
            getCenterMatOfPoint(it).y
        }

        // Order is top and bottom of the left group, then top and bottom of the right group.
        return listOf(thirdPoint, forthPoint, firstPoint, secondPoint)
    }


    internal fun findContoursWithCanny(mat: Mat, matRgba: Mat): List<MatOfPoint> {
        // The mean of the grey input sets the Canny thresholds at 50 below and 50 above it. For
        // example, a mean of 120 gives 70 and 170, so edge sensitivity follows the frame's
        // brightness.
        val mean = Core.mean(mat).`val`[0]
        val matGray = Mat()

        Imgproc.cvtColor(matRgba, matGray, Imgproc.COLOR_BGR2GRAY)
        val matCanny = Mat()
        Imgproc.Canny(matGray, matCanny, mean - 50, mean + 50)
        val contours = mutableListOf<MatOfPoint>()
        val hierarchy = Mat()
        // RETR_TREE returns every contour, nested ones included; the returned contours belong to
        // the caller.
        Imgproc.findContours(
            matCanny,
            contours,
            hierarchy,
            Imgproc.RETR_TREE,
            Imgproc.CHAIN_APPROX_SIMPLE
        )
        // The per-frame buffers are native memory, which the garbage collector does not see.
        matGray.release()
        matCanny.release()
        hierarchy.release()
        return contours
    }

    /**
     * Returns null when no contour passes, otherwise a copy of the accepted contours in their
     * input order.
     */
    fun getSquareContours(contours: List<MatOfPoint>, height: Int): List<MatOfPoint>? {
        val squareCenters = mutableListOf<Point>()
        // Stays null while no rectangle has been found
        var result: MutableList<MatOfPoint>? = null

        contours.forEach {
            val contour = MatOfPoint2f(*it.toArray())
            // The approximation tolerance is 2% of the closed perimeter, e.g. 4 px for a 200 px
            // outline, so small bumps collapse into a few corners.
            val peri = 0.02 * Imgproc.arcLength(
                contour,
                true
            )
            val approx = MatOfPoint2f()
            Imgproc.approxPolyDP(
                contour,
                approx,
                peri,
                true
            )

            // The height is passed scaled by 1.5; see isRectangle for the resulting area range.
            if (isRectangle(approx, (height * 1.5).toInt())) {
                val squares = result ?: mutableListOf<MatOfPoint>().also { list -> result = list }
                val centerPoint = getCenterMatOfPoint(it)
                // A contour whose centroid lies within 1 px on both axes of an accepted one is
                // skipped. This keeps a shape found twice, e.g. as nested contours, only once.
                val isNotContains = squareCenters.none { point ->
                    abs(point.x - centerPoint.x) < 1 && abs(point.y - centerPoint.y) < 1
                }
                if (isNotContains) {
                    squares.add(it)
                    squareCenters.add(centerPoint)
                }
            }
            contour.release()
            approx.release()
        }
        return result?.toList()
    }

    private fun isRectangle(approx: MatOfPoint2f, height: Int): Boolean {
        val matOfPoint = MatOfPoint(*approx.toArray())
        if (approx.rows() != 4) {
            return false
        }
        val area = Imgproc.contourArea(approx)

        // The area bounds are 0.30 and 0.90 of the scaled height. For a 720-row frame the caller
        // passes 1080, so the area must lie between 324 and 972 square pixels.
        if (abs(area) <
            (0.30 * height) ||
            abs(area) > (0.90 * height)
        ) {
            return false
        }

        if (!Imgproc.isContourConvex(matOfPoint)) {
            return false
        }

        val points = approx.toArray()

        // With four corners this checks the triples (0,1,2) and (1,2,3); each must give an
        // absolute angle strictly between 80 and 100.
        return (0 until points.size - 2).all {
            val a = points[it]
            val b = points[it + 1]
            val c = points[it + 2]

            val angle = abs(angleBetween(a, b, c))

            angle < 100 && angle > 80
        }
    }

    /**
     * Takes the difference of the atan2 directions from p1 to p2 and from p1 to p3, converts it to
     * degrees and doubles it; atan2 receives x before y here.
     */
    private fun angleBetween(p1: Point, p2: Point, p3: Point): Double {
        val angle1 = atan2((p2.x - p1.x), (p2.y - p1.y))
        val angle2 = atan2((p3.x - p1.x), (p3.y - p1.y))
        return Math.toDegrees(angle1 - angle2) * 2
    }

    /**
     * Approximates with a fixed 2 px tolerance and accepts four vertices with an area strictly
     * between 400 and 10,000 square pixels.
     */
    private fun isContourSquare(contour: MatOfPoint): Boolean {
        val contour2f = MatOfPoint2f()

        val approxCurve = MatOfPoint2f()

        val points: MatOfPoint = MatOfPoint()

        //Processing on contour2f which is in type MatOfPoint2f

        contour.convertTo(contour2f, CvType.CV_32FC2)

        Imgproc.approxPolyDP(contour2f, approxCurve, 2.0, true)

        //Convert back to MatOfPoint
        approxCurve.convertTo(points, CvType.CV_32S)

        //points.size().height = number of vertex
        //Select contours with 4 corners and an area in range.
        if (points.size().height == 4.0 &&
            Imgproc.contourArea(points) > 400 &&
            Imgproc.contourArea(points) < 10_000
        ) {

            //Get bounding rect of contour
            val rect = Imgproc.boundingRect(points)

            return true
        }

        return false
    }

    /**
     * Collects every triple of distinct contours, compared by native data address, whose centroids
     * are collinear according to isLine. Each triple is kept once per first contour regardless of
     * order, and a segment is then drawn between the first two centroids of each.
     */
    private fun drawLines(mat: Mat, points: List<MatOfPoint>) {
        val lines = mutableListOf<Triple<MatOfPoint, MatOfPoint, MatOfPoint>>()
        points.forEach {
            val matching = mutableListOf<Triple<MatOfPoint, MatOfPoint, MatOfPoint>>()
            points.forEach { secondPoint ->
                points.forEach { thirdPoint ->
                    if (it.dataAddr() != secondPoint.dataAddr() &&
                        it.dataAddr() != thirdPoint.dataAddr() &&
                        secondPoint.dataAddr() != thirdPoint.dataAddr()
                    ) {
                        val firstCenterPoint = getCenterMatOfPoint(it)
                        val secondCenterPoint = getCenterMatOfPoint(secondPoint)
                        val thirdCenterPoint = getCenterMatOfPoint(thirdPoint)

                        val newTriplet = Triple(it, secondPoint, thirdPoint)
                        if (isLine(
                                firstCenterPoint,
                                secondCenterPoint,
                                thirdCenterPoint
                            ) && isContains(matching, newTriplet).not()
                        ) {
                            matching.add(newTriplet)
                        }
                    }
                }
            }
            if (matching.isNullOrEmpty().not()) {
                lines.addAll(matching)
            }
        }

        if (lines.isNullOrEmpty()) {
            return
        }
        lines.forEach { rectangle ->
            Imgproc.line(
                mat,
                getCenterMatOfPoint(rectangle.first),
                getCenterMatOfPoint(rectangle.second),
                Scalar(0.0, 0.0, 255.0)
            )
        }
    }

    private fun isContains(
        listOfAll: MutableList<Triple<MatOfPoint, MatOfPoint, MatOfPoint>>,
        second: Triple<MatOfPoint, MatOfPoint, MatOfPoint>
    ): Boolean {
        return listOfAll.any { it.isEqual(second) }
    }

    /**
     * The comparison ignores order: it is true when every member of secondTriple appears in this
     * triple.
     */
    private fun Triple<MatOfPoint, MatOfPoint, MatOfPoint>.isEqual(secondTriple: Triple<MatOfPoint, MatOfPoint, MatOfPoint>): Boolean {
        return this.toList().let {
            it.contains(secondTriple.first) && it.contains(secondTriple.second) && it.contains(
                secondTriple.third
            )
        }
    }

    /**
     * Computes the centroid from image moments; a zero-area contour has m00 of 0, so its
     * coordinates become NaN or infinite.
     */
    fun getCenterMatOfPoint(mop: MatOfPoint): Point {
        val moments = Imgproc.moments(mop)
        val cx = moments.m10 / moments.m00
        val cy = moments.m01 / moments.m00

        val ctr = Point()
        ctr.x = cx
        ctr.y = cy
        return ctr
    }

    /**
     * Compares the absolute slopes of AB and BC exactly; for example, (0,0), (1,2), (2,4) gives
     * 2.0 and 2.0. Two vertical segments both give infinity.
     */
    private fun isLine(a: Point, b: Point, c: Point) =
        abs(a.y - b.y) / abs(a.x - b.x) == abs(b.y - c.y) / abs(b.x - c.x)

    /**
     * Each channel is drawn from 0 to 254, because the bound of nextInt is exclusive.
     */
    internal fun randomScalar() =
        Scalar(Random.nextInt(255).toDouble(), Random.nextInt(255).toDouble(), Random.nextInt(255).toDouble())

    internal fun greenScalar() =
        Scalar(0.0, 255.0, 0.0)
}
