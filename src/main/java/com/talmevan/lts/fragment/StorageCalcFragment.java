/*
 * Estimates bandwidth and storage for a set of cameras from a chosen stream type, resolution and
 * quality plus three typed numbers. Tapping an option marks it with the kuang_on image and clears
 * the others in its group. The tap also stores the option's code in streamType, resolutionType or
 * qualityType and recalculates. updateEstimate looks the three codes up in getBitrate's fixed
 * table, shows that value, then parses camera count, frame rate and hours and writes the two
 * results. The cached root view and its listeners are set up once, in initViews, the first time
 * onCreateView runs.
 */
package com.talmevan.lts.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevan.lts.R;

public class StorageCalcFragment extends Fragment implements OnClickListener {
	View rootView;
	Activity activity;

	// Views
	ImageView h264Button, mpeg4Button;
	ImageView cifButton, hd1Button, d1Button, res13Button, res21Button,
			res3Button;
	ImageView highestButton, normalButton, lowButton;
	TextView averageFrameSizeText;
	EditText cameraCountInput, frameRateInput, hoursInput;
	TextView totalBandwidthText, perCameraText, estimatedStorageText;

	// State

	// streamType
	// 1: h.264
	// 2: MPEG4
	int streamType = 1;
	// resolutionType
	// 1: CIF
	// 2: HD1
	// 3: D1
	// 4: 1/3
	// 5: 2.1
	// 6: 3
	int resolutionType = 1;
	// qualityType
	// 1: high
	// 2: normal
	// 3: low
	int qualityType = 1;

	/**
	 * Must run after rootView is inflated; every lookup here expects the mainsupporttools layout
	 * to hold these ids.
	 */
	private void initViews() {

		h264Button = (ImageView) rootView.findViewById(R.id.CameraStream_h264);
		mpeg4Button = (ImageView) rootView.findViewById(R.id.CameraStream_mpeg4);

		cifButton = (ImageView) rootView.findViewById(R.id.CameraResolution_cif);
		hd1Button = (ImageView) rootView.findViewById(R.id.CameraResolution_hd1);
		d1Button = (ImageView) rootView.findViewById(R.id.CameraResolution_d1);
		res13Button = (ImageView) rootView
				.findViewById(R.id.CameraResolution_1_3);
		res21Button = (ImageView) rootView
				.findViewById(R.id.CameraResolution_2_1);
		res3Button = (ImageView) rootView.findViewById(R.id.CameraResolution_3);

		highestButton = (ImageView) rootView
				.findViewById(R.id.VideoQuality_Highest);
		normalButton = (ImageView) rootView
				.findViewById(R.id.VideoQuality_Normal);
		lowButton = (ImageView) rootView.findViewById(R.id.VideoQuality_Low);

		averageFrameSizeText = (TextView) rootView
				.findViewById(R.id.AverageFrameSize);
		cameraCountInput = (EditText) rootView
				.findViewById(R.id.NumberofCameras);
		frameRateInput = (EditText) rootView
				.findViewById(R.id.FrameRateperCamera);
		hoursInput = (EditText) rootView.findViewById(R.id.HoursEachCamera);
		totalBandwidthText = (TextView) rootView
				.findViewById(R.id.TotalBandwidthRequired);
		perCameraText = (TextView) rootView.findViewById(R.id.PerCamera);
		estimatedStorageText = (TextView) rootView
				.findViewById(R.id.EstimatedStorage);

		h264Button.setOnClickListener(this);
		mpeg4Button.setOnClickListener(this);
		cifButton.setOnClickListener(this);
		hd1Button.setOnClickListener(this);
		d1Button.setOnClickListener(this);
		res13Button.setOnClickListener(this);
		res21Button.setOnClickListener(this);
		res3Button.setOnClickListener(this);
		highestButton.setOnClickListener(this);
		normalButton.setOnClickListener(this);
		lowButton.setOnClickListener(this);

		// One EstimateTextWatcher instance, built with this fragment, is shared by all three
		// inputs.
		EstimateTextWatcher estimateTextwatcher = new EstimateTextWatcher(this);
		frameRateInput.addTextChangedListener(estimateTextwatcher);
		cameraCountInput.addTextChangedListener(estimateTextwatcher);
		hoursInput.addTextChangedListener(estimateTextwatcher);

		// Fills the outputs for the starting selections and whatever the inputs hold when the
		// layout is inflated; an empty input blanks both results.
		updateEstimate();
	}

	/**
	 * Pure table lookup on the three codes: streamType 1 selects the first half and any other
	 * value the second. Quality 1 and 2 pick the first two entries and any other value the third.
	 * For example, (1, 1, 1) gives 1.5 and (2, 3, 2) gives 4.444444.
	 */
	public float getBitrate(int streamType, int cameraResolution,
			int videoQuality) {
		if (streamType == 1) {// h264
			if (cameraResolution == 1) { // CIF
				if (videoQuality == 1) { // Highest
					return 1.5f;
				} else if (videoQuality == 2) { // Normal
					return 0.928571f;
				} else { // Low
					return 0.571428f;
				}
			} else if (cameraResolution == 2) { // HD1
				if (videoQuality == 1) { // Highest
					return 2.857142f;
				} else if (videoQuality == 2) { // Normal
					return 1.785714f;
				} else { // Low
					return 1.071428f;
				}
			} else if (cameraResolution == 3) { // D1
				if (videoQuality == 1) { // Highest
					return 4.285714f;
				} else if (videoQuality == 2) { // Normal
					return 2.857142f;
				} else { // Low
					return 1.642857f;
				}
			} else if (cameraResolution == 4) { // 1/3
				if (videoQuality == 1) { // Highest
					return 13.928571f;
				} else if (videoQuality == 2) { // Normal
					return 9.285714f;
				} else { // Low
					return 5.357142f;
				}
			} else if (cameraResolution == 5) { // 2.1
				if (videoQuality == 1) { // Highest
					return 20.571428f;
				} else if (videoQuality == 2) { // Normal
					return 13.714285f;
				} else { // Low
					return 7.857142f;
				}
			} else if (cameraResolution == 6) { // 3
				if (videoQuality == 1) { // Highest
					return 33.714287f;
				} else if (videoQuality == 2) { // Normal
					return 22.5f;
				} else { // Low
					return 13f;
				}
			}
		} else { // MPEGE4
			if (cameraResolution == 1) { // CIF
				if (videoQuality == 1) { // Highest
					return 2.333333f;
				} else if (videoQuality == 2) { // Normal
					return 1.444444f;
				} else { // Low
					return 0.888888f;
				}
			} else if (cameraResolution == 2) { // HD1
				if (videoQuality == 1) { // Highest
					return 4.444444f;
				} else if (videoQuality == 2) { // Normal
					return 2.777777f;
				} else { // Low
					return 1.666666f;
				}
			} else if (cameraResolution == 3) { // D1
				if (videoQuality == 1) { // Highest
					return 6.666666f;
				} else if (videoQuality == 2) { // Normal
					return 4.444444f;
				} else { // Low
					return 2.555555f;
				}
			} else if (cameraResolution == 4) { // 1/3
				if (videoQuality == 1) { // Highest
					return 21.666666f;
				} else if (videoQuality == 2) { // Normal
					return 14.444444f;
				} else { // Low
					return 8.333333f;
				}
			} else if (cameraResolution == 5) { // 2.1
				if (videoQuality == 1) { // Highest
					return 32.0f;
				} else if (videoQuality == 2) { // Normal
					return 21.333334f;
				} else { // Low
					return 12.222222f;
				}
			} else if (cameraResolution == 6) { // 3
				if (videoQuality == 1) { // Highest
					return 52.444443f;
				} else if (videoQuality == 2) { // Normal
					return 35.0f;
				} else { // Low
					return 20.222221f;
				}
			}
		}

		// Reached only for a resolution code outside 1 to 6, whatever the other two codes are; the
		// table field then shows 0.00, and so do both results if the inputs parse.
		return 0;
	}

	public void updateEstimate() {
		try {
			// The table value is shown before any input is parsed, so it still appears when a
			// parse below fails.
			float bitrate = getBitrate(streamType, resolutionType, qualityType);
			averageFrameSizeText.setText(String.format("%.2f", bitrate));

			// Integer.parseInt accepts only an optional sign and digits, so an empty field, a
			// decimal point or a value beyond int range throws NumberFormatException.
			int frameRatePerCamera = Integer.parseInt(frameRateInput.getText()
					.toString().trim());
			int cameraCount = Integer.parseInt(cameraCountInput.getText()
					.toString().trim());
			int hours = Integer.parseInt(hoursInput.getText().toString().trim());
			// Evaluated left to right in float after 60*60*24 = 86400: with bitrate 1.5, 25 per
			// camera, 4 cameras and 24 hours, 86400*1.5*25*4 = 12960000, /1000000 = 12.96, *7/24 =
			// 3.78, *24 = 90.72, *3 = 272.16.
			float estimatedStorage = (60 * 60 * 24 * bitrate
					* frameRatePerCamera * cameraCount) / 1000000 * 7 / 24
					* hours * 3;
			// With the same inputs, 1.5*12*25*4 = 1800, and dividing by 1000 gives 1.80.
			float totalBandwidth = bitrate * 12 * frameRatePerCamera
					* cameraCount / 1000;

			totalBandwidthText.setText(String.format("%.2f", totalBandwidth));
			estimatedStorageText
					.setText(String.format("%.2f", estimatedStorage));
		} catch (NumberFormatException e) {
			// Any of the three parses can throw here, including for a field left empty while the
			// user is typing.
			Log.e("MainSupportTools", "Value too large");
			// no results for an input that is not a whole number
			totalBandwidthText.setText("");
			estimatedStorageText.setText("");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.CameraStream_h264:
			h264Button.setImageResource(R.drawable.kuang_on);
			mpeg4Button.setImageResource(R.drawable.kuang);
			streamType = 1;
			updateEstimate();
			break;
		case R.id.CameraStream_mpeg4:
			h264Button.setImageResource(R.drawable.kuang);
			mpeg4Button.setImageResource(R.drawable.kuang_on);
			streamType = 2;
			updateEstimate();
			break;

		// Resolution codes follow the button order, 1 for cif through 6 for res3, matching the
		// branches in getBitrate.
		case R.id.CameraResolution_cif:
			cifButton.setImageResource(R.drawable.kuang_on);
			hd1Button.setImageResource(R.drawable.kuang);
			d1Button.setImageResource(R.drawable.kuang);
			res13Button.setImageResource(R.drawable.kuang);
			res21Button.setImageResource(R.drawable.kuang);
			res3Button.setImageResource(R.drawable.kuang);
			resolutionType = 1;
			updateEstimate();
			break;
		case R.id.CameraResolution_hd1:
			cifButton.setImageResource(R.drawable.kuang);
			hd1Button.setImageResource(R.drawable.kuang_on);
			d1Button.setImageResource(R.drawable.kuang);
			res13Button.setImageResource(R.drawable.kuang);
			res21Button.setImageResource(R.drawable.kuang);
			res3Button.setImageResource(R.drawable.kuang);
			resolutionType = 2;
			updateEstimate();
			break;
		case R.id.CameraResolution_d1:
			cifButton.setImageResource(R.drawable.kuang);
			hd1Button.setImageResource(R.drawable.kuang);
			d1Button.setImageResource(R.drawable.kuang_on);
			res13Button.setImageResource(R.drawable.kuang);
			res21Button.setImageResource(R.drawable.kuang);
			res3Button.setImageResource(R.drawable.kuang);
			resolutionType = 3;
			updateEstimate();
			break;
		case R.id.CameraResolution_1_3:
			cifButton.setImageResource(R.drawable.kuang);
			hd1Button.setImageResource(R.drawable.kuang);
			d1Button.setImageResource(R.drawable.kuang);
			res13Button.setImageResource(R.drawable.kuang_on);
			res21Button.setImageResource(R.drawable.kuang);
			res3Button.setImageResource(R.drawable.kuang);
			resolutionType = 4;
			updateEstimate();
			break;
		case R.id.CameraResolution_2_1:
			cifButton.setImageResource(R.drawable.kuang);
			hd1Button.setImageResource(R.drawable.kuang);
			d1Button.setImageResource(R.drawable.kuang);
			res13Button.setImageResource(R.drawable.kuang);
			res21Button.setImageResource(R.drawable.kuang_on);
			res3Button.setImageResource(R.drawable.kuang);
			resolutionType = 5;
			updateEstimate();
			break;
		case R.id.CameraResolution_3:
			cifButton.setImageResource(R.drawable.kuang);
			hd1Button.setImageResource(R.drawable.kuang);
			d1Button.setImageResource(R.drawable.kuang);
			res13Button.setImageResource(R.drawable.kuang);
			res21Button.setImageResource(R.drawable.kuang);
			res3Button.setImageResource(R.drawable.kuang_on);
			resolutionType = 6;
			updateEstimate();
			break;

		// Quality codes 1 to 3 pick the table's first, second and third entry for the chosen
		// stream and resolution.
		case R.id.VideoQuality_Highest:
			highestButton.setImageResource(R.drawable.kuang_on);
			normalButton.setImageResource(R.drawable.kuang);
			lowButton.setImageResource(R.drawable.kuang);
			qualityType = 1;
			updateEstimate();
			break;

		case R.id.VideoQuality_Normal:
			highestButton.setImageResource(R.drawable.kuang);
			normalButton.setImageResource(R.drawable.kuang_on);
			lowButton.setImageResource(R.drawable.kuang);
			qualityType = 2;
			updateEstimate();
			break;

		case R.id.VideoQuality_Low:
			highestButton.setImageResource(R.drawable.kuang);
			normalButton.setImageResource(R.drawable.kuang);
			lowButton.setImageResource(R.drawable.kuang_on);
			qualityType = 3;
			updateEstimate();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Taken before super.onCreate; the fragment is already attached when onCreate runs, so
		// getActivity returns its activity here.
		activity = this.getActivity();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across calls, so selections and typed values stay when the
		// view is shown again, and initViews runs only once.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.mainsupporttools, container,
					false);

			initViews();
		}

		// The cached view may still sit in its former container; a View can have only one parent,
		// so it is detached before being returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

}
