/*
 * Builds a list of image links from a fixed array, sorts it by the number in each link's file
 * name, and prints the sorted links to standard output. Each link ends in a numeric name with a
 * .jpg or .png extension. The comparator strips the path and extension and compares the remaining
 * integers. The result is ascending numeric order regardless of the array's order or of how the
 * numbers would compare as text. All of the work happens once, in onCreate.
 */
package com.oblario.apps.dailygodwallpapers.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ActivitySplash1 extends AppCompatActivity {

    /**
     * Filled from linksList and then sorted in place; the array itself keeps its written order.
     */
    ArrayList<String> linksArrayList;
    /**
     * Written in mostly descending numeric order with some neighbors swapped, so the sort both
     * reverses and corrects it.
     */
    String[] linksList;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        linksArrayList = new ArrayList<>();
        linksList = new String[]{"https://image.ibb.co/hnXVJT/1035.jpg", "https://image.ibb.co/cWHVJT/1034.jpg", "https://image.ibb.co/d1O4dT/1033.jpg"
                , "https://image.ibb.co/cLUMQ8/1032.jpg", "https://image.ibb.co/e8jXXo/1031.jpg", "https://image.ibb.co/f0DgQ8/1030.jpg"
                , "https://image.ibb.co/iTmPdT/1029.jpg", "https://image.ibb.co/bzTFk8/1028.jpg", "https://image.ibb.co/dAYWQ8/1027.jpg"
                , "https://image.ibb.co/gOgJ58/1026.jpg", "https://image.ibb.co/dGybso/1025.jpg", "https://image.ibb.co/gpVZdT/1024.jpg"
                , "https://image.ibb.co/mJDnyT/1022.jpg", "https://image.ibb.co/iSqNXo/1023.jpg", "https://image.ibb.co/c8zudT/1021.jpg"
                , "https://image.ibb.co/nmvpCo/1020.jpg", "https://image.ibb.co/mqaBQ8/1019.jpg", "https://image.ibb.co/np00JT/1018.jpg"
                , "https://image.ibb.co/g8sQk8/1017.jpg", "https://image.ibb.co/e3sQk8/1016.jpg", "https://image.ibb.co/gDGUCo/1015.jpg"
                , "https://image.ibb.co/marwso/1014.jpg", "https://image.ibb.co/icbUCo/1013.jpg", "https://image.ibb.co/geKSyT/1012.jpg"
                , "https://image.ibb.co/cvnEdT/1011.jpg", "https://image.ibb.co/mP9Gso/1010.jpg", "https://image.ibb.co/j2Bkk8/1009.jpg"
                , "https://image.ibb.co/gCeGso/1008.jpg", "https://image.ibb.co/nMFBQ8/1007.jpg", "https://image.ibb.co/geFpCo/1006.jpg"
                , "https://image.ibb.co/j62EdT/1005.jpg", "https://image.ibb.co/hmJy58/1004.jpg", "https://image.ibb.co/msRUCo/1003.jpg"
                , "https://image.ibb.co/cV8bso/1002.jpg", "https://image.ibb.co/fK6UCo/1001.jpg", "https://image.ibb.co/bBQNXo/1000.jpg"
                , "https://image.ibb.co/cTphXo/915.jpg", "https://image.ibb.co/h5p5k8/914.jpg", "https://image.ibb.co/mZ6UCo/913.jpg"
                , "https://image.ibb.co/meKSyT/912.jpg", "https://image.ibb.co/g1mUCo/911.jpg", "https://image.ibb.co/iox2Xo/910.jpg"
                , "https://image.ibb.co/byEhXo/909.jpg", "https://image.ibb.co/fC5BQ8/908.jpg", "https://image.ibb.co/k4WUCo/907.jpg"
                , "https://image.ibb.co/djwJ58/906.jpg", "https://image.ibb.co/iOfNXo/905.jpg", "https://image.ibb.co/gRAd58/904.jpg"
                , "https://image.ibb.co/kHsEdT/903.jpg", "https://image.ibb.co/fs1UCo/902.png", "https://image.ibb.co/bs3LJT/901.jpg"
                , "https://image.ibb.co/cPoy58/900.jpg", "https://image.ibb.co/fqdy58/809.jpg", "https://image.ibb.co/gyJLJT/808.jpg"
                , "https://image.ibb.co/mrkd58/807.jpg", "https://image.ibb.co/eGSEdT/806.jpg", "https://image.ibb.co/bZehXo/805.jpg"
                , "https://image.ibb.co/naiWQ8/804.jpg", "https://image.ibb.co/k7X2Xo/803.jpg", "https://image.ibb.co/iKfd58/802.jpg"
                , "https://image.ibb.co/kU4hXo/801.jpg", "https://image.ibb.co/fo1kk8/800.jpg", "https://image.ibb.co/ch3LJT/735.jpg"
                , "https://image.ibb.co/hydWQ8/733.jpg", "https://image.ibb.co/cK5ZdT/734.jpg", "https://image.ibb.co/iUgUCo/732.jpg"
                , "https://image.ibb.co/kOtLJT/731.jpg", "https://image.ibb.co/c8DnyT/730.jpg", "https://image.ibb.co/mO0pCo/729.jpg"
                , "https://image.ibb.co/mraNXo/728.jpg", "https://image.ibb.co/dEZGso/727.jpg", "https://image.ibb.co/hxZudT/726.jpg"
                , "https://image.ibb.co/iUO9Co/725.jpg", "https://image.ibb.co/bGWwso/724.jpg", "https://image.ibb.co/de00JT/722.jpg"
                , "https://image.ibb.co/bM45k8/723.jpg", "https://image.ibb.co/gxJ9Co/720.jpg", "https://image.ibb.co/e1nQk8/721.jpg"
                , "https://image.ibb.co/kvxQk8/715.jpg", "https://image.ibb.co/irjhXo/714.jpg", "https://image.ibb.co/f0CEdT/713.jpg"
                , "https://image.ibb.co/iCL0JT/712.jpg", "https://image.ibb.co/cd3bso/711.jpg", "https://image.ibb.co/exrqJT/710.jpg"
                , "https://image.ibb.co/dQDgQ8/709.jpg", "https://image.ibb.co/jgosXo/708.jpg", "https://image.ibb.co/bCVjdT/707.jpg"
                , "https://image.ibb.co/d7TsXo/706.jpg", "https://image.ibb.co/dEPXXo/703.jpg", "https://image.ibb.co/gfEXXo/702.jpg"
                , "https://image.ibb.co/kef6so/701.jpg", "https://image.ibb.co/d4OgQ8/700.jpg", "https://image.ibb.co/iBPzCo/621.jpg"
                , "https://image.ibb.co/iezXXo/620.jpg", "https://image.ibb.co/b5h858/619.jpg", "https://image.ibb.co/kSC858/618.jpg"
                , "https://image.ibb.co/drB1Q8/617.jpg", "https://image.ibb.co/dhvT58/616.jpg", "https://image.ibb.co/k1y4dT/615.jpg"
                , "https://image.ibb.co/c2o4dT/614.jpg", "https://image.ibb.co/nv5HyT/613.jpg", "https://image.ibb.co/cW3gQ8/612.jpg"
                , "https://image.ibb.co/eexmso/611.jpg", "https://image.ibb.co/k4zcyT/610.jpg", "https://image.ibb.co/bvbeCo/609.jpg"
                , "https://image.ibb.co/jzAjdT/608.jpg", "https://image.ibb.co/eDuo58/607.jpg", "https://image.ibb.co/c9aT58/606.jpg"
                , "https://image.ibb.co/eZeAJT/605.jpg", "https://image.ibb.co/cyZcyT/604.jpg", "https://image.ibb.co/kohmso/603.jpg"
                , "https://image.ibb.co/mSEzCo/602.jpg", "https://image.ibb.co/gkQjdT/601.jpg", "https://image.ibb.co/hYaHyT/600.jpg"
                , "https://image.ibb.co/mGavk8/509.jpg", "https://image.ibb.co/hsTsXo/508.jpg", "https://image.ibb.co/ntc858/507.jpg"
                , "https://image.ibb.co/dFsKCo/505.jpg", "https://image.ibb.co/kfuAJT/506.jpg", "https://image.ibb.co/niaHyT/504.jpg"
                , "https://image.ibb.co/hwKMQ8/503.jpg", "https://image.ibb.co/dwMCXo/502.jpg", "https://image.ibb.co/bs7VJT/501.jpg"
                , "https://image.ibb.co/mkQjdT/500.jpg", "https://image.ibb.co/bDtsXo/409.jpg", "https://image.ibb.co/kgN858/408.jpg"
                , "https://image.ibb.co/mq2VJT/407.jpg", "https://image.ibb.co/nE9o58/406.jpg", "https://image.ibb.co/bQEcyT/405.jpg"
                , "https://image.ibb.co/mnxKCo/404.jpg", "https://image.ibb.co/eDfvk8/402.jpg", "https://image.ibb.co/bN4o58/401.jpg"
                , "https://image.ibb.co/jBCxyT/400.jpg", "https://image.ibb.co/crcmso/309.jpg", "https://image.ibb.co/fAgCXo/308.jpg"
                , "https://image.ibb.co/h5eMQ8/307.jpg", "https://image.ibb.co/k1MCXo/306.jpg", "https://image.ibb.co/nwKMQ8/305.jpg"
                , "https://image.ibb.co/mkFT58/304.jpg", "https://image.ibb.co/nP1PdT/303.jpg", "https://image.ibb.co/dD6qJT/302.jpg"
                , "https://image.ibb.co/dpBeCo/301.jpg", "https://image.ibb.co/bVcVJT/300.jpg", "https://image.ibb.co/mWhKCo/209.jpg"
                , "https://image.ibb.co/kfNxyT/208.jpg", "https://image.ibb.co/ekeMQ8/207.jpg", "https://image.ibb.co/chucyT/206.jpg"
                , "https://image.ibb.co/gBB1Q8/205.jpg", "https://image.ibb.co/noNVJT/204.jpg", "https://image.ibb.co/jhQ6so/203.jpg"
                , "https://image.ibb.co/h8GRQ8/202.jpg", "https://image.ibb.co/jKfWso/201.jpg", "https://image.ibb.co/hNAmQ8/199.jpg"
                , "https://image.ibb.co/icpPCo/200.jpg"};

        // Copies entry by entry into the ArrayList, since Collections.sort works on a List.
        for (int i = 0; i < linksList.length; i++) {
            linksArrayList.add(linksList[i]);
        }
        // Collections.sort is stable, so two links with the same number keep their array order.
        Collections.sort(linksArrayList, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                // Takes the text after the last slash, for example "1035.jpg" from a link whose
                // path ends in that name.
                String splittedString = s1.substring(s1.lastIndexOf("/") + 1);
                // Splitting on ".jpg" and then on ".png" and keeping the first piece drops either
                // extension, so "1035.jpg" gives "1035" and "902.png" gives "902".
                String finalString = splittedString.split(".jpg")[0].split(".png")[0];

                String splittedString2 = s2.substring(s2.lastIndexOf("/") + 1);
                String finalString2 = splittedString2.split(".jpg")[0].split(".png")[0];
                // Parsing to int makes the order numeric: as text "1000" sorts before "200", but
                // as numbers 200 comes first. A name that is not a whole number makes parseInt
                // throw NumberFormatException, which ends the sort.
                int no1 = Integer.parseInt(finalString);
                int no2 = Integer.parseInt(finalString2);
                // Returns 0 for equal numbers and otherwise 1 or -1 by direct comparison, which
                // avoids the overflow that subtracting the two ints could cause; for example 700
                // against 621 returns 1.
                if (no1 == no2)
                    return 0;
                return no1 > no2 ? 1 : -1;
            }
        });
        // Prints in ascending numeric order, so a link named 199 comes first and one named 1035
        // comes last.
        for (int i = 0; i < linksArrayList.size(); i++) {
            System.out.println(linksArrayList.get(i));
        }
    }
}
