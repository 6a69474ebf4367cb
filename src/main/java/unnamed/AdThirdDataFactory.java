/*
 * Fills the third-party data object of an ad card with click or video measurements. Each method
 * reuses the card's existing object when there is one and otherwise creates the type-specific
 * subclass. Neither method stores its result on the card, so the caller assigns it, as
 * AdClickHandlerFactory does. A reused object is already changed in place.
 */
package unnamed;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.thirdad.Ad360Data;
import com.wellatro.ad.thirdad.AllVideoParamData;
import com.wellatro.ad.thirdad.TencentAdData;
import com.wellatro.ad.thirdad.ThirdAdData;

public class AdThirdDataFactory {

    public static ThirdAdData attachClickData(AdvertisementCard card, ClickPosition position) {
        ThirdAdData adData = card.thirdAdData;
        if (1 == ThirdAdData.getAdType(card)) {
            // For type 1, all six values are copied from the position: the down and up coordinates
            // plus the width and height.
            final TencentAdData data = (adData != null) ? (TencentAdData) adData : new TencentAdData();
            data.setClickData(new TencentAdData.ClickData()
                            .setDownX(position.getDownX()).setDownY(position.getDownY())
                            .setUpX(position.getUpX()).setUpY(position.getUpY())
                            .setWidth(position.getWidth()).setHeight(position.getHeight())
            );
            adData = data;
        }else if(3 == ThirdAdData.getAdType(card) ){
            // Type 3 keeps only the down point, stored as an offset, together with the down and up
            // times.
            final Ad360Data data = (adData != null) ? (Ad360Data) adData : new Ad360Data();
            data.setClickData(new Ad360Data.ClickData()
                    .setOffsetX(position.getDownX()).setOffsetY(position.getDownY())
                    .setStartTime( position.getDownTime() )
                    .setEndTime( position.getUpTime() )
            );
            adData = data;
        } else {
            // Other types get a plain ThirdAdData, so attachClickData never returns null.
            if (adData == null) {
                adData = new ThirdAdData();
            }
        }

        return adData;
    }

    public static ThirdAdData attachVideoData(AdvertisementCard card, AllVideoParamData videoParam) {
        ThirdAdData adData = card.thirdAdData;
        // A null videoParam returns the card's current data unchanged, which may be null. Only
        // type 1 takes video data; every other type passes through untouched.
        if (null != videoParam) {
            videoParam.log();
            if (1 == ThirdAdData.getAdType(card)) {
                final TencentAdData data = (adData != null) ? (TencentAdData) adData : new TencentAdData();
                data.setVideoData(new TencentAdData.VideoPlayData()
                                .setPlayFirstFrame(videoParam.getPlayFirstFrame())
                                .setPlayLastFrame(videoParam.getPlayLastFrame())
                                .setVideoTime(videoParam.getVideoTime())
                                .setBeginTime(videoParam.getBeginTime())
                                .setBehavior(videoParam.getBehavior())
                                .setEndTime(videoParam.getEndTime())
                                .setScene(videoParam.getScene())
                                .setStatus(videoParam.getStatus())
                                .setType(videoParam.getType())
                );
                adData = data;
            }
        }

        return adData;
    }
}
