package app.ads

import model.AdConfig

/** The ads list handed to AdRepository.updateAds. */
class AdsListAction(@JvmField val ads: List<AdConfig>)
