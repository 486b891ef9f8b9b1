/*
 * Hosts a tap counter built around an image. Each tap raises the count, replays the selected sound
 * and runs a rising, fading label plus a short pulse on the image. onCreateView creates the
 * binding and onViewCreated reads the stored sound index and label through StatusBarHelper
 * delegates. onViewCreated then wires the click listeners and builds the first MediaPlayer with
 * playSound. playAndAnimate replays whatever player playSound last created. The selection dialog's
 * confirm callback swaps that player, and onDestroy releases it and clears the shared instance.
 */
package com.tools.box

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation

import androidx.fragment.app.Fragment

import app.resourceids.DrawableIds

import com.tools.box.databinding.MuyuBinding
import com.tools.box.utils.AudioSelectDialog
import com.tools.box.utils.StatusBarHelper

class MuyuFragment: Fragment() {

    companion object {

        /**
         * This is the shared fragment returned by getInstance. onDestroy sets it back to null so
         * the next call creates a fresh fragment.
         */
        private var instance: MuyuFragment? = null
        /**
         * Creates the instance on first call and returns that same object until it is destroyed.
         */
        fun getInstance(): MuyuFragment {
            if (instance == null) {
                instance = MuyuFragment()
            }
            return instance as MuyuFragment
        }
    }

    private var binding: MuyuBinding? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * The count lives only in this field. A tap adds one and the reset button sets it back to 0.
     */
    private var meritCount = 0
    private var effectSet: AnimationSet? = null
    private var scaleSet: AnimationSet? = null
    private var floatScale: ScaleAnimation? = null
    private var tapScale: ScaleAnimation? = null
    private var floatTranslate: TranslateAnimation? = null
    private var floatAlpha: AlphaAnimation? = null
    private var selectDialog: AudioSelectDialog? = null
    /**
     * This is an index into muyuSounds, loaded from audioselectpos and changed by both dialog
     * callbacks.
     */
    private var selectedIndex = 0
    private var selectedText: String? = null
    /**
     * Both are StatusBarHelper delegates given a key and a default, so the index defaults to 0 and
     * the text to empty.
     */
    private var audioselectpos by StatusBarHelper("AudioSelectPos", 0)
    private var audioselecttxt by StatusBarHelper("AudioSelectTxt", "")
    /**
     * There are fourteen resources at indexes 0 to 13. Any selectedIndex used for lookup must fall
     * in that range or the array access throws.
     */
    private val muyuSounds = intArrayOf(
        DrawableIds.muyu1,
        DrawableIds.muyu2,
        DrawableIds.muyu3,
        DrawableIds.muyu4,
        DrawableIds.muyu5,
        DrawableIds.muyu6,
        DrawableIds.muyu7,
        DrawableIds.muyu8,
        DrawableIds.muyu9,
        DrawableIds.muyu10,
        DrawableIds.muyu11,
        DrawableIds.muyu12,
        DrawableIds.muyu13,
        DrawableIds.muyu14,
    )


    /**
     * A player that is still playing is stopped and reset, then released, before being replaced.
     * MediaPlayer.create returns an already prepared player, or null if creation fails. Exceptions
     * are printed and not rethrown.
     */
    private fun playSound(resId: Int) {
        try {
            val media = mediaPlayer
            if(media != null && media.isPlaying) {
                media.stop()
                media.reset()
            }
            media?.release()
            mediaPlayer = MediaPlayer.create(requireContext(), resId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun playAndAnimate() {
        try {
            val media = mediaPlayer!!
            // A player still sounding from the previous tap is stopped and prepared again, because
            // a stopped MediaPlayer must be prepared before start. Rapid taps therefore restart
            // the sound from the beginning.
            if (media.isPlaying) {
                media.stop()
                media.prepare()
            }
            media.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The animations sit outside the try, so they run even when there is no player or playback
        // fails.
        startFloatAnimation()
        startScaleAnimation()
    }

    private fun showSelectDialog() {
        // The dialog is built once, with the selection current at that moment, and the same object
        // is reused on later opens.
        if(selectDialog == null) {
            selectDialog = AudioSelectDialog(requireContext(), selectedText, selectedIndex)
            selectDialog!!.setOnAudioSelectListener(object : AudioSelectDialog.OnAudioSelectListener{
                // Selecting saves the position and text through the delegates and updates the
                // label, but keeps the current sound until a confirm.
                override fun onAudioSelected(text: String?, position: Int) {
                    audioselectpos = position
                    audioselecttxt = text.toString()
                    selectedIndex = position
                    binding!!.floatText.text = text
                }

                // Confirming rebuilds the player for the chosen index and plays it once with both
                // animations. It does not write the delegates.
                override fun onAudioConfirmed(text: String?, position: Int) {
                    selectedIndex = position
                    binding!!.floatText.text = text
                    playSound(muyuSounds[selectedIndex])
                    playAndAnimate()
                }
            })
        }
        selectDialog!!.show()
    }

    private fun startFloatAnimation() {
        // Clearing the running animation first lets a quick second tap restart the effect instead
        // of stacking on the first one.
        binding!!.floatText.clearAnimation()
        binding!!.floatText.visibility = View.VISIBLE
        //动画效果集合
        effectSet = AnimationSet(false)
        //透明度动画
        floatAlpha = AlphaAnimation(1.0f, 0.0f)
        //缩放动画
        floatScale = ScaleAnimation(
            1f,
            1.5f,
            1f,
            1.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        //移动动画
        floatTranslate = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            -1f
        )
        //动画添加到集合
        effectSet!!.addAnimation(floatAlpha)
        // Alpha, scale and translate run together for 500 ms. The label fades from 1 to 0, grows
        // to 1.5 times its size around its centre, and moves up by one of its own heights.
        effectSet!!.addAnimation(floatScale)
        effectSet!!.addAnimation(floatTranslate)
        //播放时间
        effectSet!!.setDuration(500)
        //动画结束后保留状态
        effectSet!!.fillAfter = false
        //设置在动画播放之前是否应用动画转换。
        effectSet!!.fillBefore = true
        //将可能正在运行的动画取消，使动画不再继续。
        effectSet!!.cancel()
        //将动画返回到初始化状态。
        effectSet!!.reset()
        binding!!.floatText.startAnimation(effectSet);
        effectSet!!.setAnimationListener(object :Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }
            override fun onAnimationEnd(animation: Animation) {
                // Hiding the label here keeps it visible only during the effect, and the next call
                // to startFloatAnimation shows it again.
                binding!!.floatText.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {
                //没有用到
            }
        })
    }

    private fun startScaleAnimation() {
        // The image grows to 1.1 times its size around its centre over 200 ms. It then snaps back
        // to normal because fillAfter is false.
        binding!!.muyuImage.clearAnimation()
        //缩放动画
        tapScale = ScaleAnimation(
            1f,
            1.1f,
            1f,
            1.1f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        //动画效果集合
        scaleSet = AnimationSet(false)
        //动画添加到集合
        scaleSet!!.addAnimation(tapScale)
        //播放时间
        scaleSet!!.setDuration(200)
        //动画结束后保留状态
        scaleSet!!.fillAfter = false
        //设置在动画播放之前是否应用动画转换。
        scaleSet!!.fillBefore = true
        //将可能正在运行的动画取消，使动画不再继续。
        scaleSet!!.cancel()
        //将动画返回到初始化状态。
        scaleSet!!.reset()
        binding!!.muyuImage.startAnimation(scaleSet);

    }

    private fun setupListeners() {
        // The label shows the stored or default text before any tap happens.
        binding!!.floatText.text = selectedText
        //木鱼点击事件
        binding!!.muyuImage.setOnClickListener {
            // For example, three taps set the count text to show 3. The reset button returns it to
            // 0 without touching the sound.
            meritCount++
            binding!!.meritCountText.text = "功德数  ${meritCount}"
            playAndAnimate()
        }
        //重置统计
        binding!!.resetView.setOnClickListener {
            meritCount = 0
            binding!!.meritCountText.text = "功德数  ${meritCount}"
        }
        //选择音效
        binding!!.soundSelectView.setOnClickListener {
            showSelectDialog()
        }
        //提示设置
        binding!!.settingView.setOnClickListener {
            startActivity(Intent(requireContext(), ToolsSettingActivity::class.java))
        }
    }
    /**
     * This runs after onCreateView, so binding is already set when setupListeners and the
     * callbacks dereference it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //读取音效位置
        selectedIndex = audioselectpos
        selectedText = audioselecttxt
        // An empty stored text falls back to a fixed default label. The stored index is used as it
        // is.
        if(TextUtils.isEmpty(selectedText)) selectedText = "咚"

        setupListeners()
        //加载默认声音
        playSound(muyuSounds[selectedIndex])
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MuyuBinding.inflate(inflater)
        return binding!!.root
    }
    /**
     * Clears the shared instance, then stops and releases the player so its audio resources are
     * freed, and resets both animation sets.
     */
    override fun onDestroy() {
        super.onDestroy()
        instance = null
        mediaPlayer?.let {
            it.stop()
            it.release()
        }
        effectSet?.let {
            it.reset()
        }
        scaleSet?.let {
            it.reset()
        }
    }

}
