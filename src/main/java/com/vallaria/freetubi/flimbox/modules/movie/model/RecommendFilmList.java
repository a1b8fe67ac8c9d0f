/*
 * Carries the ChannelInfo list that MovieRepository.getRecommendFilm hands back inside a
 * ResultInfo.
 */
package com.vallaria.freetubi.flimbox.modules.movie.model;

import com.vallaria.freetubi.flimbox.bean.ChannelInfo;

import java.io.Serializable;
import java.util.List;

public class RecommendFilmList implements Serializable {
    public List<ChannelInfo> channels;
}
