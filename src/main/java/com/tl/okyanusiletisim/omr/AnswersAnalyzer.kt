/*
 * Grades a photographed optical answer form. A frame is perspective-warped so the four detected
 * corner marks become the image corners. Blur, contrast and threshold settings are chosen by the
 * warped width, and the frame is thresholded so dark ink becomes zero pixels. Each bubble is then
 * read by counting those zero pixels. A four-digit test number and the single-marked answers are
 * sent to the server, and its answer key is used to circle marks green or red on the warped image.
 * That image is shown rotated in a result dialog, with counts from the server where available.
 * Shared state (answerSheet, resultSheet, studentAnswers) is filled step by step inside
 * getStudentAnswers, so the helpers only work after the steps before them.
 */
package com.tl.okyanusiletisim.omr

import android.app.Activity
import android.app.ProgressDialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.ogretmen.fragments.digitaloptical.OgrenciCvp
import java.util.Arrays
import org.opencv.android.CameraBridgeViewBase
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint
import org.opencv.core.Point
import org.opencv.core.Rect
import org.opencv.core.Scalar
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc
import org.opencv.utils.Converters

/**
 * The first four contours in edges are reduced to their centres and used as the sheet corners in
 * the camera frame; fewer than four entries makes construction throw.
 */
class AnswersAnalyzer(val edges: List<MatOfPoint>) {

    // Filled state of each option, per question
    private var studentAnswers: Array<IntArray>? = null

    // Constants
    private val gaussianBlur = intArrayOf(5, 5, 7, 7, 7, 7, 7, 15, 15)
    /**
     * The four tables are parallel and indexed by the position of the warped width in
     * resolutionWidth, e.g. width 1080 is index 3, giving blur 7, kernel 12 and pixel count 50.
     */
    private val structuringElement = intArrayOf(8, 8, 12, 12, 12, 16, 16, 26, 26)
    private val noOfBlackPixels = intArrayOf(50, 50, 50, 50, 50, 75, 100, 100, 150)
    /**
     * Must stay sorted ascending, because getStudentAnswers looks widths up with a binary search.
     */
    private val resolutionWidth = intArrayOf(720, 960, 1024, 1080, 1280, 1536, 1920, 2448, 3120)
    private var thresholdOfNoOfBlackPixels = 0
    private var heightKSize = 0
    private var widthKSize = 0


    /**
     * Number of columns and rows in Mat where detection of options has to take place
     * Used for iterating over loops
     */
    private val numberOfQuestions = 25
    private val optionsPerQuestions = 5
    /**
     * Question indices 0 to 24, matching numberOfQuestions.
     */
    private val answers = (0..24).toList()
    /**
     * Column indices of the four test-number digits.
     */
    private val testNo = (0..3).toList()
    private var widthGaussian = 5
    private var heightGaussian = 5
    private var answerSheet: AnswerSheet = AnswerSheet().apply {
        initAnswerSheetBlocks(
            AnswerSheetCorners(
                OmrAnalyzer.getCenterMatOfPoint(edges[0]),
                OmrAnalyzer.getCenterMatOfPoint(edges[1]),
                OmrAnalyzer.getCenterMatOfPoint(edges[2]),
                OmrAnalyzer.getCenterMatOfPoint(edges[3])
            )
        )
    }

    /**
     * Value stored in studentAnswers for a question whose only marked option is that one.
     */
    val CIRCLE_FILLED_FULL = 1
    val CIRCLE_FILLED_SEMI = 2
    private var resultSheet: ResultSheet = ResultSheet()
    fun getStudentAnswers(
        activity: Activity?,
        base: CameraBridgeViewBase?,
        matOMR: Mat,
        tcOgrenci: String,
        onCompleted: () -> Unit
    ) {
        // When the frame cannot be warped the method returns at this point, before the width check
        // below.
        val resultMat = findROIofOMR(matOMR, answerSheet.corners, resultSheet) ?: return
        resultSheet.mat = resultMat
        // Only exact width matches count; any width missing from the table gives a negative index,
        // and the frame is dropped after onCompleted.
        val index = Arrays.binarySearch(resolutionWidth, resultMat.cols())
        if (index < 0) {
            onCompleted()
            return
        }

        val optRects = mutableListOf<Pair<Rect, Boolean>>()

        thresholdOfNoOfBlackPixels = noOfBlackPixels[index]
        widthKSize = structuringElement[index]
        heightKSize = structuringElement[index]
        widthGaussian = gaussianBlur[index]
        heightGaussian = gaussianBlur[index]
        val blurMat = Mat()
        Imgproc.GaussianBlur(
            resultMat,
            blurMat,
            Size(widthGaussian.toDouble(), heightGaussian.toDouble()),
            3.0,
            2.5
        )
        val whiteMat = Mat()
        Imgproc.cvtColor(blurMat, whiteMat, Imgproc.COLOR_RGB2GRAY)
        // Histogram equalisation and CLAHE spread the grey levels before the closing step, which
        // fills small light gaps inside pencil marks.
        Imgproc.equalizeHist(whiteMat, whiteMat)
        Imgproc.createCLAHE().apply(whiteMat, whiteMat)
        Imgproc.morphologyEx(
            whiteMat,
            whiteMat,
            Imgproc.MORPH_CLOSE,
            Imgproc.getStructuringElement(
                Imgproc.MORPH_ELLIPSE,
                Size(widthKSize.toDouble(), heightKSize.toDouble())
            )
        )
        val bright = PrereqChecks.brightness(whiteMat)
        val thresholdMat = Mat()
        // Threshold is half the brightness, raised on bright frames: brightness 150 gives 75 + (15
        // - 12) * 5 = 90.
        var threshold = (bright / 2).toInt()
        if (bright >= 130) {
            threshold = (threshold + (bright / 10 - 12) * 5).toInt()
        }
        // Pixels at or above the threshold become 255 and darker ones 0, so a filled bubble shows
        // up as a run of zero pixels.
        Core.inRange(
            whiteMat,
            Scalar(threshold.toDouble(), threshold.toDouble(), threshold.toDouble()),
            Scalar(255.0, 255.0, 255.0),
            thresholdMat
        )

        // Must be allocated before findStudentAnswers writes into it; every option starts as 0.
        studentAnswers = Array(numberOfQuestions) { IntArray(optionsPerQuestions) }

        // For test number
        val stringBuilder = StringBuilder()
        // Each digit is encoded in binary over three bubbles weighted 1, 2 and 4, so it lies from
        // 0 to 7; for instance, rows 0 and 2 marked give 5.
        for (column in testNo) {
            var testNoColumn = 0
            for (row in 0..2) {
                val optionRectangle = resultSheet.getTestNoRectangle(column, row)
                val noOfWhitePixels = Core.countNonZero(thresholdMat.submat(optionRectangle))
                // A cell counts as marked when at least half of its pixels are black.
                if ((optionRectangle!!.width * optionRectangle.height) - noOfWhitePixels >= 0.5 * (optionRectangle.width * optionRectangle.height)) {
                    testNoColumn += when (row) {
                        0 -> 1
                        1 -> 2
                        else -> 4
                    }
                    Log.i("testNo", "column: $column, row: $row, testNoColumn: $testNoColumn")
                }
            }
            stringBuilder.append(testNoColumn.toString())
        }
        val tno = stringBuilder.toString()
        Log.i("testNo", "testNo: $tno")

        // For student answers
        findStudentAnswers(thresholdMat)
        // Numbers questions from 1. Questions without a single full mark give index -1, which maps
        // to an empty letter, and the filter drops them.
        val cvps = studentAnswers!!.mapIndexed() { index, options ->
            Pair(index + 1, answerIndexToOption(options.indexOfFirst { it == CIRCLE_FILLED_FULL }))
        }.map { (index, cvp) ->
            SnoCvp(index, cvp)
        }.filter { it.CVP.isNotEmpty() }
        // Digits are joined with hyphens, e.g. "5031" is sent as "5-0-3-1".
        val digitalOpticData = tno.toCharArray().joinToString("-")
        val pDialog = showProgress(activity)
        ApiRequests.dijitalOptikDegerlendir(
            digitalOpticData,
            tcOgrenci,
            cvps,
            activity,
        ) { (data, error) ->
            if (data == null) {
                hideProgress(activity, pDialog)
                AppUtils.showDialog(activity, "Hata", error, false, "Tamam") {
                    onCompleted()
                }
                return@dijitalOptikDegerlendir
            }
            // The key is ordered by question number so list position matches the question index;
            // letters outside A to E become -1 and never match.
            answerSheet.correctAnswers = data.CVPANAHTAR
                .sortedBy { it.SNO }
                .map { indexFromAnswer(it.CVP) }
            // Server totals for the student, if present, override the locally counted ones in the
            // dialog.
            val ocvp = data.OGRENCICVP.firstOrNull()

            // Circles are drawn into resultSheet.mat, which the dialog turns into a bitmap, so
            // drawing must finish first.
            drawStudentAnswers(thresholdMat, optRects)
            hideProgress(activity, pDialog)
            prepareAndShowResultDialog(activity, base, optRects, ocvp) {
                hideProgress(activity, pDialog)
                onCompleted()
            }
        }

    }

    private fun prepareAndShowResultDialog(
        activity: Activity?,
        base: CameraBridgeViewBase?,
        optRects: MutableList<Pair<Rect, Boolean>>,
        ocvp: OgrenciCvp?,
        onDismiss: () -> Unit,
    ) {
        // Converts the warped frame, with its drawn circles, to a bitmap and rotates it by 90
        // degrees; the scaled copy keeps the same size.
        val bitmap = Bitmap.createBitmap(
            resultSheet.mat!!.cols(),
            resultSheet.mat!!.rows(),
            Bitmap.Config.ARGB_8888
        )
        Utils.matToBitmap(resultSheet.mat, bitmap)
        val matrix = Matrix()
        matrix.postRotate(90f)
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.width, bitmap.height, true)
        val rotatedBitmap =
            Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.width, scaledBitmap.height, matrix, true)
        // Local fallback counts recorded rectangles. For example, 20 correct and 3 wrong single
        // marks with 2 empty questions give 20, 3 and 25 - 23 = 2.
        val correct = ocvp?.DOGRU ?: optRects.count { it.second }
        val wrong = ocvp?.YANLIS ?: optRects.count { !it.second }
        val blank = ocvp?.BOS ?: (numberOfQuestions - optRects.size)
        showResultDialog(
            activity,
            base,
            rotatedBitmap,
            correct,
            wrong,
            blank,
            onDismiss
        )
    }

    // Called off the UI thread, so the dialog is created and shown later on it; hideProgress,
    // posted after it, reads it from here.
    private var pDialog: ProgressDialog? = null
    /**
     * Because the dialog is assigned inside a posted block, the value returned here can be null or
     * the one from an earlier call.
     */
    private fun showProgress(activity: Activity?): ProgressDialog? {
        activity?.runOnUiThread {
            pDialog = AppUtils.infiniteLoadingCircle(activity, "Sorgulama yapılıyor, lütfen bekleyin")?.apply { show() }
        }
        Log.i("analyzing", "showProgress ${pDialog != null}, ${activity != null}")
        return pDialog
    }
    /**
     * The argument is preferred; when it is null the dialog stored by showProgress is hidden
     * instead.
     */
    internal fun hideProgress(activity: Activity?, pDialog: ProgressDialog?) {
        Log.i("analyzing", "hideProgress ${pDialog != null}, ${activity != null}")
        activity?.runOnUiThread {
            (pDialog ?: this.pDialog)?.hide()
        }
    }

    /**
     * Inverse of answerIndexToOption; anything other than the five letters yields -1.
     */
    private fun indexFromAnswer(s: String): Int {
        return when (s) {
            "A" -> 0
            "B" -> 1
            "C" -> 2
            "D" -> 3
            "E" -> 4
            else -> -1
        }
    }

    /**
     * Indexes outside 0 to 4, including -1 from indexOfFirst, map to an empty string, which the
     * caller treats as no answer.
     */
    private fun answerIndexToOption(index: Int): String {
        return when (index) {
            0 -> "A"
            1 -> "B"
            2 -> "C"
            3 -> "D"
            4 -> "E"
            else -> ""
        }
    }

    /**
     * Questions with no mark or with several marks leave their row all zero, so they are not sent
     * as answers.
     */
    private fun findStudentAnswers(threshold: Mat): Unit {
        for (question in answers) {
            val markedOptions = getMarkedOptions(question, threshold)
            if (markedOptions.size == 1) {
                studentAnswers!![question][markedOptions.first().optionIndex] = CIRCLE_FILLED_FULL
            }
        }
    }

    /**
     * A single mark is compared with the key and recorded once. Several marks are each recorded as
     * wrong and drawn red. A question with no mark adds nothing.
     */
    private fun drawStudentAnswers(
        threshold: Mat,
        optRects: MutableList<Pair<Rect, Boolean>>
    ) {
        for (question in answers) {
            val markedOptions =
                getMarkedOptions(question, threshold)
            if (markedOptions.size == 1) {
                try {
                    // If the key is shorter than 25 entries, the index throws and the catch block
                    // skips drawing that question.
                    val isCorrect = answerSheet.correctAnswers[question] == markedOptions.first().optionIndex
                    optRects.add(Pair(markedOptions.first().rect, isCorrect))
                    drawAnswer(resultSheet.mat!!, markedOptions.first().rectRoi, isCorrect)
                } catch (e: Exception) {

                }
            } else {
                markedOptions.forEach { option ->
                    try {
                        optRects.add(Pair(option.rect, false))
                        drawAnswer(resultSheet.mat!!, option.rectRoi, false)
                    } catch (e: Exception) {

                    }
                }
            }
        }
    }

    /**
     * Returns every option of one question whose cell is at least half black, as read from the
     * thresholded warped image.
     */
    private fun getMarkedOptions(
        question: Int,
        threshold: Mat
    ): List<MarkedOption> {
        val markedOptions = mutableListOf<MarkedOption>()
        for (j in 0 until optionsPerQuestions) {
            // The answerSheet rectangle is in camera-frame coordinates and is kept for the result
            // list; the resultSheet rectangle is in warped coordinates and is used for counting
            // and drawing.
            val optionRectangle = answerSheet.getAnswerRectangle(question, j)!!
            val optionRectangleRoi = resultSheet.getAnswerRectangle(question, j)
            val noOfWhitePixels = Core.countNonZero(threshold.submat(optionRectangleRoi))
            // if there are all white pixels, it is definitely a blank space (or white shirt)
            if (optionRectangleRoi!!.width * optionRectangleRoi.height != noOfWhitePixels) {
                // if at least half the circle is black, it is the chosen option
                if ((optionRectangleRoi.width * optionRectangleRoi.height) - noOfWhitePixels >= 0.5 * (optionRectangleRoi.width * optionRectangleRoi.height)) {
                    // A fully white cell has no black pixels, so the outer test only changes the
                    // outcome for a zero-area rectangle.
                    markedOptions.add(MarkedOption(j, optionRectangle, optionRectangleRoi))
                }
            }
        }
        return markedOptions
    }

    /**
     * Builds the dialog on the UI thread and does nothing without an activity, so onDismiss is
     * then never called.
     */
    private fun showResultDialog(
        activity: Activity?,
        base: CameraBridgeViewBase?,
        bitmap: Bitmap,
        correct: Int,
        wrong: Int,
        blank: Int,
        onDismiss: () -> Unit
    ) {
        if (activity == null) return
        activity.runOnUiThread {
            // The camera preview is stopped while the dialog is open; any dismissal, not just the
            // button, signals completion and restarts it.
            base?.disableView()
            val dialog = AlertDialog.Builder(activity)
            val linearLayout = LinearLayout(activity)
            linearLayout.setBackgroundColor(
                    activity.resources.getColor(
                        R.color.gray_transparent,
                    null))
            val imageView = ImageView(activity)
            imageView.adjustViewBounds = true
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.gravity = android.view.Gravity.CENTER
            imageView.layoutParams = params
            linearLayout.addView(imageView)
            val title = TextView(activity)
            title.text = "Doğru: $correct,\nYanlış:$wrong,\nBoş:$blank"
            title.setTextColor(Color.BLACK)
            title.textSize = 30f
            imageView.setImageBitmap(bitmap)
            dialog.setCustomTitle(title)
            dialog.setView(linearLayout)

            dialog.setPositiveButton("Tamam", null)

            dialog.setOnDismissListener {
                onDismiss.invoke()
                base?.enableView()
            }

            dialog.show()
        }
    }

    /**
     * The centre adds half the height to x and half the width to y, with integer halves. For
     * example, x=100, y=200 and a size of 40 give centre (120, 220) and radius 20, drawn 4 pixels
     * thick.
     */
    private fun drawAnswer(matImage: Mat, rect: Rect, isCorrect: Boolean) {
        // With the RGB order assumed by the RGB2GRAY conversion, correct answers get (0, 255, 0)
        // and wrong ones get (255, 0, 0).
        val green = Scalar(0.0, 255.0, 0.0, 255.0)
        val red = Scalar(255.0, 0.0, 0.0, 255.0)
        Imgproc.circle(
            matImage,
            Point(rect.x.toDouble() + rect.height / 2, rect.y.toDouble() + rect.width / 2),
            rect.width / 2,
            if (isCorrect) green else red,
            4
        )
    }

    companion object {
        /**
         * Corners are listed clockwise from top left, the same order as getNewCornerPoints, so
         * each detected mark is mapped to the matching image corner.
         */
        private fun getCornerPoints(corners: AnswerSheetCorners): Array<Point> = mutableListOf<Point>().run {
            add(Point(corners.topLeftCorner.x, corners.topLeftCorner.y))
            add(Point(corners.topRightCorner.x, corners.topRightCorner.y))
            add(Point(corners.bottomRightCorner.x, corners.bottomRightCorner.y))
            add(Point(corners.bottomLeftCorner.x, corners.bottomLeftCorner.y))
            toTypedArray()
        }
        /**
         * Target corners of the full output image, clockwise from top left.
         */
        private fun getNewCornerPoints(width: Int, height: Int): Array<Point> = mutableListOf<Point>().run {
            add(Point(0.0, 0.0))
            add(Point(width.toDouble(), 0.0))
            add(Point(width.toDouble(), height.toDouble()))
            add(Point(0.0, height.toDouble()))
            toTypedArray()
        }
        /**
         * Warps the sheet to fill an image the size of the input frame. It also resets the given
         * sheet's blocks to that full-frame rectangle, so resultSheet rectangles use warped
         * coordinates.
         */
        private fun findROIofOMR(
            mat: Mat?,
            corners: AnswerSheetCorners?,
            sheet: ResultSheet
        ): Mat? {
            if (mat == null) {
                return null
            }
            val width = mat.width()
            val height = mat.height()
            if (corners == null) {
                return null
            }
            val warpedMat = Mat(width, height, CvType.CV_8UC4)
            val cornerPoints: MutableList<Point> = mutableListOf()
            val cornerArray = getCornerPoints(corners)
            cornerArray.forEach {
                cornerPoints.add(it)
            }
            val src = Converters.vector_Point2f_to_Mat(cornerPoints)
            val destinationPoints: MutableList<Point> = mutableListOf()
            getNewCornerPoints(width, height).run {
                // This side effect is what lets getStudentAnswers read resultSheet rectangles
                // against the warped Mat.
                sheet.initAnswerSheetBlocks(AnswerSheetCorners(this[0], this[1], this[2], this[3]))
                forEach {
                    destinationPoints.add(it)
                }
            }
            val dst = Converters.vector_Point2f_to_Mat(destinationPoints)
            // Four point pairs define the 3x3 homography used for the warp.
            val matrix = Imgproc.getPerspectiveTransform(src, dst)

            // Produce the warped Mat
            Imgproc.warpPerspective(mat, warpedMat, matrix, Size(width.toDouble(), height.toDouble()))
            return warpedMat
        }
    }
}
