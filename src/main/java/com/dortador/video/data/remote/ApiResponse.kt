package com.dortador.video.data.remote

import com.dortador.video.data.model.Category

/**
 * 接口响应外壳：code 为 1 表示成功，其他值时 msg 说明原因。
 */
data class ApiResponse<T>(
    val code: Int,
    val msg: String?,
    val data: T?
)

/**
 * 分类列表响应
 */
data class CategoryListResponse(
    val cate_list: List<Category>
)

/**
 * 隐私政策响应
 */
data class PrivacyPolicyResponse(
    val content: String
)
