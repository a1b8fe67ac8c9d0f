/*
 * Package-private list of six page categories, visible only inside the model package.
 */
package com.vallaria.freetubi.flimbox.modules.video.model;

enum PageType {
    VIDEO, FILM, TV, MUSIC, MV, COMICS
}
